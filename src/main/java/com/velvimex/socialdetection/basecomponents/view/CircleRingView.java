/*
 * Draws a filled disc in the ring color, then a second disc inset by two pixels in the circle
 * color, then a line of text centered horizontally, all over whatever the TextView itself draws.
 * refreshCircleRingView stores the colors and text in fields and requests a redraw, and onDraw
 * copies those fields into the three paints on every pass.
 */
package com.velvimex.socialdetection.basecomponents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 圆环View
 */

public class CircleRingView extends TextView {
    private Paint mRingPaint;    //  环
    private Paint mCirclePaint;  //  圆
    private Paint mTextPaint;  //  文字

    private int mRingColor = Color.BLACK;
    private int mCircleColor = Color.GRAY;
    private String mTextContent = "";
    private int mTextColor = Color.BLACK;

    public CircleRingView(Context context) {
        this(context, null);
    }

    public CircleRingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRingPaint = new Paint();
        // Both disc paints use FILL, so the "ring" is only the two-pixel margin of the outer disc
        // that stays visible around the inner one.
        mRingPaint.setStyle(Paint.Style.FILL);
        mRingPaint.setAntiAlias(true);

        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        // Paint text size is in raw pixels and is not scaled for screen density.
        mTextPaint.setTextSize(23);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mRingPaint.setColor(mRingColor);
        mCirclePaint.setColor(mCircleColor);
        mTextPaint.setColor(mTextColor);

        int centerX = this.getWidth() / 2;
        int centerY = this.getHeight() / 2;

        RectF rectF = new RectF();

        int maxWidth = this.getMeasuredWidth();
        int maxHeight = this.getMeasuredHeight();
        // The bounding square's side is the larger of measured width and height, so in a 100x60
        // view the discs are 100 wide (minus padding) and spill past the shorter side.
        int circleImageWidth = maxWidth > maxHeight ? maxWidth : maxHeight;
        rectF.set(this.getPaddingLeft(), this.getPaddingTop(), circleImageWidth - this.getPaddingRight(), circleImageWidth - this.getPaddingBottom());

        //绘制大圆环  
        canvas.drawArc(rectF, 0, 360,
            false, mRingPaint);
        rectF.set(this.getPaddingLeft() + 2, this.getPaddingTop() + 2, circleImageWidth - this.getPaddingRight() - 2, circleImageWidth - this.getPaddingBottom() - 2);
        //绘制中心小圆环  
        canvas.drawArc(rectF, 0, 360,
            false, mCirclePaint);

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float fontHeight = (float) Math.ceil(fm.descent - fm.ascent);
        float size = mTextPaint.measureText(mTextContent, 0, mTextContent.length());
        Rect bounds = new Rect();
        mTextPaint.getTextBounds(mTextContent, 0, mTextContent.length(), bounds);
        // Places the baseline so the font's top-to-bottom box is centered vertically; with top
        // -30, bottom 8 and height 100 it gives (100 - 38) / 2 + 30 = 61.
        int textCenterVerticalBaselineY = (int) ((getMeasuredHeight() - fm.bottom + fm.top) / 2f - fm.top);
        //绘制文字
        canvas.drawText(mTextContent, centerX - (size / 2f), textCenterVerticalBaselineY - 2, mTextPaint);
    }

    public void refreshCircleRingView(int ringColor, int circleColor, String text, int textColor) {
        mRingColor = ringColor;
        mCircleColor = circleColor;
        mTextContent = text;
        mTextColor = textColor;
        // postInvalidate allows calls from a non-UI thread; text must be non-null because onDraw
        // calls length() on it.
        this.postInvalidate();
    }
}
