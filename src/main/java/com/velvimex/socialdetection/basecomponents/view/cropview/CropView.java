/*
 * Holds a decoded Bitmap and a crop frame recomputed from the view size on every draw. The photo
 * is scaled to cover the frame and shifted by a drag offset, clamped whenever the photo's origin
 * is computed, so onDraw and getOutput map view and photo pixels the same way. Call of and
 * withAspect before initialize.
 */
package com.velvimex.socialdetection.basecomponents.view.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

/**
 * Photo cropper: the photo fills the view, a frame of the chosen aspect sits in its middle, a
 * drag moves the photo under the frame; getOutput gives the part of the photo inside the frame.
 * setRotateBitmap turns the photo a quarter to the right.
 */
public class CropView extends View {
    private final Paint framePaint = new Paint();
    private final Paint shadePaint = new Paint();
    private Bitmap bitmap;
    private Uri source;
    private int aspectX = 1;
    private int aspectY = 1;
    private final RectF frame = new RectF();
    /**
     * Drag offset of the photo's centre from the frame's centre, in view pixels.
     */
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3);
        shadePaint.setColor(0x99000000);
    }

    public CropView of(Uri uri) {
        source = uri;
        return this;
    }

    public CropView withAspect(int x, int y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    /**
     * Loads the photo given to of(); cameraPosition and the flag name the camera it came from and
     * change nothing in the crop.
     */
    public void initialize(Context context, int cameraPosition, boolean flag) {
        // A missing or undecodable source leaves bitmap null, so nothing is drawn and getOutput
        // returns null.
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        offsetX = 0;
        offsetY = 0;
        invalidate();
    }

    public void setRotateBitmap() {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // Rotates 90 degrees clockwise into a new bitmap with width and height swapped; the old
        // offset is dropped because it no longer fits.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        offsetX = 0;
        offsetY = 0;
        invalidate();
    }

    /** Scale that makes the photo cover the frame. */
    private float scale() {
        // Example: a 900 x 900 frame and a 3000 x 2000 photo give max(0.3, 0.45) = 0.45, drawn
        // 1350 x 900.
        return Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
    }

    private void layoutFrame() {
        float w = getWidth() * 0.9f;
        // Example: a 1000 x 1600 view with aspect 4:3 gives a 900 x 675 frame; only when that is
        // taller than 90% of the height is the height capped and the width derived from it.
        float h = w * aspectY / aspectX;
        if (h > getHeight() * 0.9f) {
            h = getHeight() * 0.9f;
            w = h * aspectX / aspectY;
        }
        frame.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
    }

    /** Where the photo's top-left corner lies, kept so that the photo always covers the frame. */
    private float[] origin() {
        float s = scale();
        float w = bitmap.getWidth() * s;
        float h = bitmap.getHeight() * s;
        float maxX = (w - frame.width()) / 2f;
        float maxY = (h - frame.height()) / 2f;
        // Clamping writes back into the offsets, so dragging past an edge builds up no hidden
        // travel; in the example above x may move 225 either way and y not at all.
        offsetX = Math.max(-maxX, Math.min(maxX, offsetX));
        offsetY = Math.max(-maxY, Math.min(maxY, offsetY));
        return new float[]{frame.centerX() - w / 2f + offsetX, frame.centerY() - h / 2f + offsetY};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // The frame is re-laid each draw so it follows size changes; the shade rectangles then
        // cover everything outside it.
        layoutFrame();
        float s = scale();
        float[] o = origin();
        RectF dst = new RectF(o[0], o[1], o[0] + bitmap.getWidth() * s, o[1] + bitmap.getHeight() * s);
        canvas.drawBitmap(bitmap, null, dst, null);
        canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Offsets move freely here and are clamped on the next draw.
            offsetX += event.getX() - lastX;
            offsetY += event.getY() - lastY;
            lastX = event.getX();
            lastY = event.getY();
            invalidate();
        }
        // Returning true keeps the MOVE events coming after DOWN.
        return true;
    }

    /**
     * The part of the photo inside the frame, at the photo's own resolution; null before a photo
     * is loaded or laid out.
     */
    public Bitmap getOutput() {
        if (bitmap == null || getWidth() == 0) {
            return null;
        }
        layoutFrame();
        float s = scale();
        float[] o = origin();
        // Maps the frame back into photo pixels: that 3000 x 2000 photo in a 1000 x 1600 view at
        // aspect 1:1 has its frame at x 50..950 and origin -175, giving columns 500..2500.
        Rect part = new Rect(Math.round((frame.left - o[0]) / s), Math.round((frame.top - o[1]) / s),
                Math.round((frame.right - o[0]) / s), Math.round((frame.bottom - o[1]) / s));
        // Clips rounding overshoot at the photo's edges.
        part.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, part.left, part.top, part.width(), part.height());
    }
}
