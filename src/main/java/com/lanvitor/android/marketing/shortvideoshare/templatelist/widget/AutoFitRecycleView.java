/*
 * Plain RecyclerView subclass that adds only the XML constructor, giving layouts a type of their
 * own to inflate, with no change in behaviour.
 */
package com.lanvitor.android.marketing.shortvideoshare.templatelist.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The template carousel; the activity sizes and centres its items once it is measured.
 */
public class AutoFitRecycleView extends RecyclerView {
    public AutoFitRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
