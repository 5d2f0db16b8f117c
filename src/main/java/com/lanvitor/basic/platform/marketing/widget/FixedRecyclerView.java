/*
 * Declares only the two standard constructors, so it can be built in code or inflated from XML,
 * and otherwise behaves as RecyclerView.
 */
package com.lanvitor.basic.platform.marketing.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FixedRecyclerView extends RecyclerView {
    public FixedRecyclerView(Context context) {
        super(context);
    }

    public FixedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
