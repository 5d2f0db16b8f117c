/*
 * Holds the views of one inflated message card for the item types to fill in. Any field can be
 * null, so code that sets one must check it first.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of a message card; a layout leaves out those it doesn't have (null).
 */
public class BaseViewHolder {
    /** The clickable parts: title row, body and footer. */
    public View title;
    public View body;
    public View footer;
    public TextView tv_time;
    public TextView tv_title;
    public TextView tv_vice_title;
    public TextView tv_msg;
    public TextView tv_footer;
    public ImageView iv_pic;
    public LinearLayout ll_items;
}
