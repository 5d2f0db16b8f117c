/*
 * A centred text view that builds its own rounded background from two colours and shows a
 * right-hand icon sized in dp; every dp value is converted with this view's display metrics.
 */
package com.lanvitor.android.sdk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A small rounded button: a text, its colours and an icon on the right.
 */
public class UIButton extends AppCompatTextView {

    public UIButton(Context context) {
        this(context, null);
    }

    public UIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setBtnText(String text) {
        setText(text);
    }

    public void setColor(int textColor, int backgroundColor) {
        setTextColor(textColor);
        // Each call makes a new GradientDrawable with fixed 4dp corners, replacing any background
        // set before, including one from XML.
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(dp(4));
        setBackground(background);
    }

    /** the icon is widthDp x heightDp */
    public void setDrawableRight(int drawableRes, int widthDp, int heightDp) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableRes);
        // A resource that can't be loaded gives null, which skips the bounds and clears the right
        // drawable; setCompoundDrawables draws only with bounds already set, so they must be set
        // before it.
        if (drawable != null) {
            drawable.setBounds(0, 0, dp(widthDp), dp(heightDp));
        }
        setCompoundDrawables(null, null, drawable, null);
    }

    private int dp(int value) {
        // The cast drops the fraction: at density 1.5, 4dp gives 6px, and 3dp gives 4.5, which
        // becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
