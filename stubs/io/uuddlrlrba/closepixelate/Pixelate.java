package io.uuddlrlrba.closepixelate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Stand-in for the Close Pixelate library: draws each layer's grid of shapes, each in the
 * source's colour at the centre of its cell, onto a transparent bitmap of the source's size.
 */
public class Pixelate {
    public static Bitmap fromBitmap(Bitmap source, PixelateLayer... layers) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path diamond = new Path();
        for (PixelateLayer layer : layers) {
            float cell = layer.resolution;
            float half = layer.size / 2;
            float first = layer.offset % cell - cell / 2;
            for (float y = first; y < height + cell; y += cell) {
                for (float x = first; x < width + cell; x += cell) {
                    int color = source.getPixel(Math.max(0, Math.min(width - 1, (int) x)),
                            Math.max(0, Math.min(height - 1, (int) y)));
                    paint.setColor(color);
                    paint.setAlpha((int) (Color.alpha(color) * Math.min(layer.alpha, 1)));
                    if (layer.shape == PixelateLayer.Shape.Circle) {
                        canvas.drawCircle(x, y, half, paint);
                    } else if (layer.shape == PixelateLayer.Shape.Square) {
                        canvas.drawRect(x - half, y - half, x + half, y + half, paint);
                    } else {
                        diamond.reset();
                        diamond.moveTo(x, y - half);
                        diamond.lineTo(x + half, y);
                        diamond.lineTo(x, y + half);
                        diamond.lineTo(x - half, y);
                        diamond.close();
                        canvas.drawPath(diamond, paint);
                    }
                }
            }
        }
        return result;
    }
}
