/*
 * Draws bitmap marks over its area and lets the user drag them with one finger. A linked map keeps
 * each bitmap's matrix in insertion order, so later marks draw on top and also win hit tests.
 * Touch-down picks the topmost mark under the finger. Move events translate that mark's matrix by
 * the finger's change in position. Any other action ends the drag.
 */
package com.lanvitor.android.sdk.niupicker.widget.camera.mark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The marks (arrows) laid over the picture: each one starts at the centre and follows the finger
 * that drags it. The bank maps each mark's bitmap to its matrix in this view.
 */
public class MarkView extends View {
    /**
     * Keys are the bitmaps themselves. Adding the same bitmap again replaces its matrix but keeps
     * its original place in the drawing order.
     */
    private final LinkedHashMap<Bitmap, Matrix> bank = new LinkedHashMap<>();
    /**
     * Null when no drag is in progress.
     */
    private Bitmap dragged;
    /**
     * Finger position at the last event, in view coordinates.
     */
    private float lastX, lastY;

    public MarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBitImage(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Centres the mark using the view's current size. Before layout the size is 0×0, so a
        // 100×50 bitmap lands at (-50, -25).
        matrix.postTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        bank.put(bitmap, matrix);
        invalidate();
    }

    /**
     * Returns the live map, so changes the caller makes alter what this view draws.
     */
    public LinkedHashMap<Bitmap, Matrix> getBank() {
        return bank;
    }

    public void clear() {
        bank.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws in insertion order, so the last added mark ends up on top.
        for (Map.Entry<Bitmap, Matrix> mark : bank.entrySet()) {
            canvas.drawBitmap(mark.getKey(), mark.getValue(), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touch-down picks the mark and records the start point for the deltas.
                dragged = markAt(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                // Returning true only on a hit lets touches on empty space pass to views
                // underneath.
                return dragged != null;
            case MotionEvent.ACTION_MOVE:
                if (dragged == null) return false;
                // Adds the change since the last event. For example, moving from (100,100) to
                // (110,95) translates the mark by (10,-5).
                bank.get(dragged).postTranslate(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                // Up, cancel and pointer events all end the drag.
                dragged = null;
                return false;
        }
    }

    /** The topmost mark under the point. */
    private Bitmap markAt(float x, float y) {
        // The loop does not stop at the first hit. Keeping the last one gives the mark drawn on
        // top.
        Bitmap found = null;
        for (Map.Entry<Bitmap, Matrix> mark : bank.entrySet()) {
            Matrix inverse = new Matrix();
            // Maps the touch into the bitmap's own coordinates. With a translation of (50,25), the
            // touch (60,30) becomes (10,5), which is inside a 100×50 bitmap.
            mark.getValue().invert(inverse);
            float[] point = {x, y};
            inverse.mapPoints(point);
            if (point[0] >= 0 && point[1] >= 0 && point[0] < mark.getKey().getWidth() && point[1] < mark.getKey().getHeight()) {
                found = mark.getKey();
            }
        }
        return found;
    }
}
