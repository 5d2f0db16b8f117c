/*
 * View that draws an arc for progress out of max, starting at the top and growing clockwise, and
 * redraws whenever either value is set.
 */
package com.lanvitor.android.marketing.chartletvideo.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring around the record button that fills clockwise as the recording time goes by.
 */
public class RecordingProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * The default max is 100, so progress reads as a percentage until setMax changes it.
     */
    private int mMax = 100;
    private int mProgress;

    public RecordingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#FF571A"));
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Progress above max is capped, so the ring never draws more than one full turn.
        mProgress = Math.min(progress, mMax);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a sixteenth of the width, and the oval is inset by half of it so the
        // stroke stays inside the view: a 160 px view gets a 10 px stroke on an oval from 5 to
        // 155.
        float stroke = getWidth() / 16f;
        mPaint.setStrokeWidth(stroke);
        mOval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        // -90 degrees is twelve o'clock; progress 25 of 100 sweeps 90 degrees, a quarter turn to
        // three o'clock.
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
    }
}
