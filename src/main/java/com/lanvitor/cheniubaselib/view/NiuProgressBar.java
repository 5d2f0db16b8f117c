/*
 * Draws the bitmap scaled to the whole view with a red 3 px arc over it: in progressing mode the
 * arc sweeps clockwise from the top in proportion to a 0–100 progress value, and in rotating mode
 * a fixed 240° arc starts at an angle a Timer advances. onDraw posts another invalidate on every
 * frame, so the view redraws continuously and the timer only has to change the angle. The timer is
 * started and cancelled by setMode and by window attach and detach.
 */
package com.lanvitor.cheniubaselib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.lanvitor.cheniubaselib.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 这是一个扭来扭去然后转圈圈(⊙﹏⊙)...的进度条
 */

public class NiuProgressBar extends View {

    private Bitmap niu;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mProgress = 0;
    public static final int MODE_PROGRESSING = 1;
    public static final int MODE_ROTATING = 2;
    private int mMode = MODE_PROGRESSING;

    /**
     * Start angle of the rotating arc in canvas degrees, clockwise from 3 o'clock, so -90 is the
     * top; written by the timer thread and read by onDraw.
     */
    private int mDegree = -90;

    private Timer mTimer;

    public NiuProgressBar(Context context) {
        this(context, null);
    }

    public NiuProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiuProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The drawable is cast to BitmapDrawable, so this resource must be a bitmap.
        niu = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.baselib_ic_red_niu)).getBitmap();
        mPaint.setColor(0xFFFF0000);
        mPaint.setStrokeWidth(3);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (mMode) {
            case MODE_PROGRESSING:
                canvas.drawBitmap(niu, null, new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight()), mPaint);
                // Inset by the 3 px stroke width so the stroke isn't clipped at the edges; the
                // integer sweep turns progress 25 into 90° and 33 into 118°.
                canvas.drawArc(new RectF(3, 3, getMeasuredWidth() - 3, getMeasuredHeight() - 3), -90, mProgress * 360 / 100, false, mPaint);
                break;
            case MODE_ROTATING:
                canvas.drawBitmap(niu, null, new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight()), mPaint);
                canvas.drawArc(new RectF(3, 3, getMeasuredWidth() - 3, getMeasuredHeight() - 3), mDegree, 240, false, mPaint);
                break;
        }
        // Requesting the next draw from every draw keeps the view redrawing, which is how timer
        // angle changes and setProgress, which does not invalidate, become visible.
        postInvalidate();
    }

    /**
     * Clamps to 0–100, so -5 stores 0 and 150 stores 100.
     */
    public void setProgress(int progress) {
        if (progress < 0)
            mProgress = 0;
        else if (progress > 100) {
            mProgress = 100;
        } else {
            mProgress = progress;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer that detaching cancelled; mDegree keeps its last value.
        if (MODE_ROTATING == mMode && mTimer == null) {
            startRotating();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDetachedFromWindow();
    }

    public void setMode(int mode) {
        // Only the two mode constants are accepted; setting the current mode again does nothing.
        if (mode != MODE_PROGRESSING && mode != MODE_ROTATING) {
            throw new RuntimeException("the mode of NiuProgressBar can not be " + mode);
        }
        if (mode == mMode)
            return;
        mMode = mode;
        if (MODE_ROTATING == mMode) {
            if (mTimer == null) {
                // Starts from -90, the top.
                mDegree = -90;
                startRotating();
            }
        } else {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        }
    }

    // 18 degrees every 50 ms is one full turn per second (20 ticks).
    private void startRotating() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread; the modulo wraps 342 + 18 to 0, keeping the angle
                // below 360.
                mDegree = (mDegree + 18) % 360;
            }
        }, 0, 50);
    }
}
