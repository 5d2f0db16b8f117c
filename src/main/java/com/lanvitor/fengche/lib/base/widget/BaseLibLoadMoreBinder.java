/*
 * Wraps an already inflated view as a RecyclerView holder; it binds no data of its own.
 */
package com.lanvitor.fengche.lib.base.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The "loading more" row at the end of a list.
 */
public class BaseLibLoadMoreBinder {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
