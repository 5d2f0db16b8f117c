/*
 * Places a text bubble next to a target view by adding it to a parent ViewGroup and offsetting it
 * with translation. Builder collects the target, side, shifts, text, colour and close policy; with
 * creates the TipView, and showOnViewGroup adds and positions it. The tip goes away through hide,
 * through a tap under TOUCH_INSIDE_CONSUME, or after a positive duration.
 */
package com.lanvitor.android.sdk.widget.tip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A bubble tip beside a target view, laid on a parent view group. The close policy says how it
 * goes away; a positive duration hides it after that many milliseconds.
 */
public class SCTip {

    public enum Gravity {LEFT, TOP, RIGHT, BOTTOM}

    public enum ClosePolicy {
        /** a tap on the tip hides it and is consumed */
        TOUCH_INSIDE_CONSUME,
        /** only hide() or the duration hides it */
        TOUCH_NONE
    }

    /**
     * Builds the view only; nothing shows until showOnViewGroup.
     */
    public static TipView with(Context context, Builder builder) {
        return new TipView(context, builder);
    }

    public static class Builder {
        private View target;
        /**
         * Defaults: below the target, closed by a tap, no timeout.
         */
        private Gravity gravity = Gravity.BOTTOM;
        private ClosePolicy closePolicy = ClosePolicy.TOUCH_INSIDE_CONSUME;
        /**
         * Milliseconds; zero or negative means no automatic hide.
         */
        private long duration;
        private int horizontalShift;
        private int verticalShift;
        private String titleText;
        private int titleColor = Color.BLACK;

        public Builder withTarget(View target, Gravity gravity) {
            this.target = target;
            this.gravity = gravity;
            return this;
        }

        public Builder closePolicy(ClosePolicy closePolicy, long duration) {
            this.closePolicy = closePolicy;
            this.duration = duration;
            return this;
        }

        public Builder withHorzontalShift(int shift) {
            this.horizontalShift = shift;
            return this;
        }

        public Builder withVerticalShift(int shift) {
            this.verticalShift = shift;
            return this;
        }

        /** where the arrow sits along the bubble; this bubble draws no arrow */
        public Builder withArrowShift(int shift) {
            return this;
        }

        public Builder withTitleText(String text, int color) {
            this.titleText = text;
            this.titleColor = color;
            return this;
        }
    }

    public static class TipView extends TextView {
        private final Builder mBuilder;

        TipView(Context context, Builder builder) {
            super(context);
            mBuilder = builder;
            setText(builder.titleText);
            setTextColor(builder.titleColor);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // 10 dp in pixels, used both as the padding and as the corner radius of the white
            // background.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
            setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(padding);
            setBackground(background);
            if (builder.closePolicy == ClosePolicy.TOUCH_INSIDE_CONSUME) {
                // Under TOUCH_NONE no click listener is set, so taps don't remove the tip.
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hide();
                    }
                });
            }
        }

        /**
         * Adds the tip to the parent, placed on the chosen side of the target plus the shifts.
         */
        public void showOnViewGroup(ViewGroup parent, ViewGroup.LayoutParams params) {
            // Removes the tip from any earlier parent first, since addView fails on a view that
            // already has one.
            hide();
            parent.addView(this, params);
            // Measures at natural size so LEFT and TOP can subtract the tip's width or height
            // before layout.
            measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int[] parentAt = new int[2];
            int[] targetAt = new int[2];
            parent.getLocationInWindow(parentAt);
            View target = mBuilder.target;
            target.getLocationInWindow(targetAt);
            // The target's offset inside the parent, from both window positions: a target at (100,
            // 300) and a parent at (0, 200) give (100, 100). Translation adds to the laid-out
            // position, so this places the tip exactly only when params put it at the parent's
            // top-left.
            float x = targetAt[0] - parentAt[0];
            float y = targetAt[1] - parentAt[1];
            switch (mBuilder.gravity) {
                case LEFT:
                    x -= getMeasuredWidth();
                    break;
                case TOP:
                    y -= getMeasuredHeight();
                    break;
                case RIGHT:
                    x += target.getWidth();
                    break;
                // BOTTOM: with the example above and a target 40 px tall, y becomes 140.
                default:
                    y += target.getHeight();
                    break;
            }
            setTranslationX(x + mBuilder.horizontalShift);
            setTranslationY(y + mBuilder.verticalShift);
            // Each show with a duration posts its own delayed hide.
            if (mBuilder.duration > 0) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hide();
                    }
                }, mBuilder.duration);
            }
        }

        public void hide() {
            // Does nothing once the tip has no ViewGroup parent, so it can be called repeatedly.
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }
    }
}
