/*
 * A RecyclerView subclass whose setters only record the refresh, load-more and progress-style
 * settings; scrolling, layout and drawing come unchanged from RecyclerView.
 */
package com.velvimex.core.base.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView of the defect lists. Pull-to-refresh and load-more can be switched off (the
 * screens switch both off), and then it behaves as a plain RecyclerView.
 */
public class XRecyclerView extends RecyclerView {
    /**
     * Both flags start true until a setter switches them off.
     */
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * The style values start at 0 until a setter gives them a value.
     */
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }
}
