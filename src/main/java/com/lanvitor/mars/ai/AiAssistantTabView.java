/*
 * Draws a filled circle centered mCircleCenterY from the view's top, with a centered white "AI"
 * label over it. setEnabled is overridden to switch the circle between an active red and an idle
 * gray and redraw, without disabling the view. The radius and center getters expose the circle's
 * geometry to whoever lays out the bar.
 */
package com.lanvitor.mars.ai;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvitor.mars.utils.DensityUtil;

/**
 * The AI entry of the bottom bar: a round button that rises above the bar. Enabled marks it active
 * (the AI page is showing); the view itself stays enabled, so that a tap still reaches it.
 */
public class AiAssistantTabView extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mCircleRadius;
    private final float mCircleCenterY;
    /**
     * Set only through setEnabled; onDraw uses it to choose the fill color.
     */
    private boolean mActive;

    public AiAssistantTabView(Context context) {
        super(context);
        // FrameLayout skips onDraw by default, so without this the circle would never be drawn.
        setWillNotDraw(false);
        setClipChildren(false);
        mCircleRadius = DensityUtil.dip2px(context, 22);
        mCircleCenterY = DensityUtil.dip2px(context, 12);
        TextView label = new TextView(context);
        label.setText("AI");
        label.setTextColor(0xFFFFFFFF);
        label.setGravity(Gravity.CENTER);
        // The label is the circle's bounding square: with a 22dp radius it is 44dp on each side.
        LayoutParams params = new LayoutParams((int) (mCircleRadius * 2), (int) (mCircleRadius * 2), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        // Places the square's top at center minus radius so label and circle share a center; 12dp
        // minus 22dp gives -10dp, above the view's top edge, which setClipChildren(false) keeps
        // from being cut off.
        params.topMargin = (int) (mCircleCenterY - mCircleRadius);
        addView(label, params);
    }

    public float getCircleRadius() {
        return mCircleRadius;
    }

    public float getCircleCenterY() {
        return mCircleCenterY;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Does not call super, so isEnabled stays true and clicks keep arriving; the flag only
        // changes the color.
        mActive = enabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mActive ? 0xFFF03F17 : 0xFF7A7A7A);
        // Children are drawn after onDraw, so the label always lies on top of the circle.
        canvas.drawCircle(getWidth() / 2f, mCircleCenterY, mCircleRadius, mPaint);
        super.onDraw(canvas);
    }
}
