/*
 * Backs a list view with one simple_list_item_1 row per entry, showing that entry's dictName. Rows
 * are reused through convertView, and each row's id is its position.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.socialdetection.checks.bean.FollowPeopleCarSourceBean;

import java.util.List;

/**
 * Search results of FollowPeopleCarSourceActivity: one row per entry, showing its dictName.
 */
public class FollowPeopleCarSourceAdapter extends BaseAdapter {
    private Context mContext;
    private List<FollowPeopleCarSourceBean.Data> mData;

    public FollowPeopleCarSourceAdapter(Context context, List<FollowPeopleCarSourceBean.Data> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // Null data gives an empty list instead of an exception.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id changes whenever entries move in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing row is inflated; a recycled row just gets new text. The cast below holds
        // because the root of simple_list_item_1 is a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(mData.get(position).getDictName());
        return convertView;
    }
}
