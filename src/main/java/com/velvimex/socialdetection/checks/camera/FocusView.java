/*
 * Draws an outer ring and a small inner ring in a yellow stroke, and runs one animation sequence
 * on demand. The view starts hidden. beginFocus shows it at 1.4x, shrinks it to normal size, holds
 * it, fades it out and hides it again.
 */
package com.velvimex.socialdetection.checks.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The focus mark of the camera screens: placed where the user tapped, it shrinks onto the spot
 * and fades away.
 */
public class FocusView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FFD000"));
        // The stroke is 2 dp converted to pixels through the screen density, e.g. 6 px on a
        // density-3 screen.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // The view stays hidden until beginFocus, so no mark shows before the first tap.
        setVisibility(INVISIBLE);
    }

    public void beginFocus() {
        // Stops any running sequence so that a new tap starts again from full opacity and 1.4x
        // size.
        animate().cancel();
        setVisibility(VISIBLE);
        setAlpha(1f);
        setScaleX(1.4f);
        setScaleY(1.4f);
        animate().scaleX(1f).scaleY(1f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Holds at full size for 500 ms and then fades over 300 ms, so the mark is gone
                // about 1.1 s after the tap.
                animate().alpha(0f).setStartDelay(500).setDuration(300).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // INVISIBLE keeps the view in layout at its size and only stops it
                        // drawing.
                        setVisibility(INVISIBLE);
                    }
                }).start();
            }
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = paint.getStrokeWidth();
        // The radius leaves one stroke width of margin so the ring is not clipped. For a 60 px
        // view with a 6 px stroke, the radius is 30 − 6 = 24 px, and the inner ring is a quarter
        // of that, 6 px.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius / 4f, paint);
    }
}
