package net.alhazmy13.imagefilter;

import android.graphics.Bitmap;

import java.util.Arrays;

import standin.MeanFilter;

/**
 * Stand-in for the ImageFilter library (native code built for Android only), with the two
 * filters that ImageEffect applies, on the CPU.
 */
public class ImageFilter {
    public enum Filter {
        /** One value: the block size. Each block takes its mean colour. */
        PIXELATE,
        /** Values: the strength, then two that are always 0. Each pixel becomes the mean of the
         * next strength pixels along its row. */
        MOTION_BLUR
    }

    public static Bitmap applyFilter(Bitmap source, Filter filter, int... values) {
        if (filter == Filter.MOTION_BLUR) {
            return MeanFilter.mean(source, false, 0, Math.max(values[0] - 1, 0));
        }
        int block = Math.max(values[0], 1);
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int top = 0; top < height; top += block) {
            for (int left = 0; left < width; left += block) {
                int bottom = Math.min(top + block, height);
                int right = Math.min(left + block, width);
                long[] sum = new long[4];
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        for (int c = 0; c < 4; c++) {
                            sum[c] += pixels[y * width + x] >>> (24 - 8 * c) & 0xff;
                        }
                    }
                }
                int count = (bottom - top) * (right - left);
                int mean = 0;
                for (int c = 0; c < 4; c++) {
                    mean |= (int) (sum[c] / count) << (24 - 8 * c);
                }
                for (int y = top; y < bottom; y++) {
                    Arrays.fill(pixels, y * width + left, y * width + right, mean);
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
