/*
 * A centered text label created from code only, since it has no XML constructor, and starting
 * unselected. setData shows a bean's title, and setTVState switches the selected state, color and
 * weight together.
 */
package com.velvimex.socialdetection.checks.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The title of a guide tab; the selected tab is bold and orange.
 */
public class TabItemView extends TextView {

    public TabItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTVState(false);
    }

    public void setData(TabItemBean bean) {
        setText(bean.getTitle());
    }

    public void setTVState(boolean selected) {
        setSelected(selected);
        setTextColor(selected ? Color.parseColor("#FF4B0A") : Color.parseColor("#1B1C33"));
        // A null typeface with a style selects the default font family in that style.
        setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }
}
