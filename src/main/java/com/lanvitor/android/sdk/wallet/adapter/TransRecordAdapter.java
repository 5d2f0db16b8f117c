/*
 * A ListView adapter that shows each Bill's title, amount and creation time on one row, reusing
 * rows the list hands back.
 */
package com.lanvitor.android.sdk.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.model.Bill;

import java.util.List;

/**
 * The records list: a bill a row.
 */
public class TransRecordAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Bill> mItems;

    public TransRecordAdapter(Context context, List<Bill> items) {
        mContext = context;
        // The list is kept as it is, with no copy and no null check, so it must not be null
        // because getCount reads its size.
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Bill getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place, not the bill.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; a recycled row gets all three texts set again, so
        // nothing from its old bill stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.walletsdk_item_trans_record, parent, false);
        }
        // The bill's fields are set as they are, with no formatting.
        Bill bill = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bill.title);
        ((TextView) convertView.findViewById(R.id.tv_amount)).setText(bill.amount);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bill.created_at);
        return convertView;
    }
}
