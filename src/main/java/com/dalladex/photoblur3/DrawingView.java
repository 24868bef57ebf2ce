package com.dalladex.photoblur3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The picture being edited: the photo, with the effect layer over it. A finger stroke clears the
 * effect along its path so the photo shows there, unless ImageEffect.flag (the zoom tool) is set,
 * when one finger pans and two fingers zoom instead.
 */
public class DrawingView extends View {
    private Bitmap photo;
    private Rect viewRect;
    /** The effect as shown, with every stroke cut out of it. */
    private Bitmap effectLayer;
    private Canvas effectCanvas;
    /** Every stroke so far, opaque, so a new effect can have them cut out again. */
    private Bitmap strokes;
    private Canvas strokesCanvas;
    private final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cutOut = new Paint();
    /** Where the finger last painted, in picture coordinates. */
    private final float[] painted = new float[2];
    private final Matrix zoom = new Matrix();
    /** The inverse of zoom, from the screen back to the picture. */
    private final Matrix toPicture = new Matrix();
    private float lastX;
    private float lastY;
    private float lastSpan;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeJoin(Paint.Join.ROUND);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeWidth(40);
        cutOut.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public void setCanvasBitmap(Bitmap photo, int photoWidth, int photoHeight, int viewWidth, int viewHeight) {
        this.photo = photo;
        viewRect = new Rect(0, 0, viewWidth, viewHeight);
        effectLayer = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        effectCanvas = new Canvas(effectLayer);
        strokes = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        strokesCanvas = new Canvas(strokes);
        invalidate();
    }

    /** Shows effect over the photo in place of the previous one, the strokes still cut out. */
    public void firstsetupdrawing(Bitmap effect) {
        effectCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        effectCanvas.drawBitmap(effect, null, viewRect, null);
        cutStrokes();
    }

    public void Setstrokesize(int width) {
        brush.setStrokeWidth(width);
    }

    /** Resets the zoom and returns a new view-sized bitmap of what the view shows. */
    public Bitmap changeScalefactorTranslate() {
        zoom.reset();
        Bitmap shown = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(shown));
        invalidate();
        return shown;
    }

    private void cutStrokes() {
        effectCanvas.drawBitmap(strokes, 0, 0, cutOut);
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        if (photo == null) {
            return;
        }
        canvas.save();
        canvas.concat(zoom);
        canvas.drawBitmap(photo, null, viewRect, null);
        canvas.drawBitmap(effectLayer, 0, 0, null);
        canvas.restore();
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (ImageEffect.flag) {
            panAndZoom(event);
        } else if (effectLayer != null) {
            paint(event);
        }
        return true;
    }

    /** Clears the effect along the finger's path, mapped back through the zoom. */
    private void paint(MotionEvent event) {
        zoom.invert(toPicture);
        float[] point = {event.getX(), event.getY()};
        toPicture.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                painted[0] = point[0];
                painted[1] = point[1];
                // falls through: a touch without a move still clears a dot
            case MotionEvent.ACTION_MOVE:
                strokesCanvas.drawLine(painted[0], painted[1], point[0], point[1], brush);
                painted[0] = point[0];
                painted[1] = point[1];
                cutStrokes();
                break;
        }
    }

    /** Moves the picture with the fingers' centre and scales it with their spread. */
    private void panAndZoom(MotionEvent event) {
        int action = event.getActionMasked();
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0;
        float y = 0;
        int fingers = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifted) {
                x += event.getX(i);
                y += event.getY(i);
                fingers++;
            }
        }
        x /= fingers;
        y /= fingers;
        float span = fingers > 1 && lifted < 0
                ? (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) : 0;
        if (action == MotionEvent.ACTION_MOVE) {
            zoom.postTranslate(x - lastX, y - lastY);
            if (span > 0 && lastSpan > 0) {
                zoom.postScale(span / lastSpan, span / lastSpan, x, y);
            }
            invalidate();
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
    }
}
