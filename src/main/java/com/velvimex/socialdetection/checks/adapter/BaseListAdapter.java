/*
 * A generic ListView adapter that holds a data list and a context, answers count, item and id
 * queries from that list, and hands row creation to the subclass's inflateView.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    /**
     * 数据源
     */
    protected List<T> mData;
    /**
     * 上下文
     */
    protected Context mContext;

    public BaseListAdapter(List<T> list, Context context) {
        this.mData = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if (mData != null && mData.size() > 0) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list is null or empty. An index past the end still throws from
        // List.get.
        if (mData != null && mData.size() > 0) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Subclasses receive convertView and decide themselves whether to reuse it.
        return inflateView(position, convertView, parent);
    }

    protected abstract View inflateView(final int position, View convertView, ViewGroup parent);

}
