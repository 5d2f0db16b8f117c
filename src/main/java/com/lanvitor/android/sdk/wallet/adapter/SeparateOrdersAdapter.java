/*
 * A ListView adapter over trade records that shows each record's payer, amount, status and
 * creation time on one row, reusing rows the list hands back.
 */
package com.lanvitor.android.sdk.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.model.TradeRecords;
import com.lanvitor.android.sdk.wallet.utils.MoneyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * An order's part payments: who paid, how much, its state and when.
 */
public class SeparateOrdersAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<TradeRecords.TradeRecord> mRecords;

    public SeparateOrdersAdapter(Context context, List<TradeRecords.TradeRecord> records) {
        mContext = context;
        // A null list becomes an empty one, so getCount gives 0 rather than throwing; a list that
        // is given is kept as it is, not copied, so later changes to it appear after
        // notifyDataSetChanged.
        mRecords = records == null ? new ArrayList<TradeRecords.TradeRecord>() : records;
    }

    @Override
    public int getCount() {
        return mRecords.size();
    }

    @Override
    public TradeRecords.TradeRecord getItem(int position) {
        return mRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place, not the record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; a recycled row still shows the old record until
        // every text below is set again, which is why all four are set on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.walletsdk_item_separate_order, parent, false);
        }
        // The amount is formatted by MoneyUtil.toString from the yuan value, while name, status
        // and time are shown as they come.
        TradeRecords.TradeRecord record = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(record.getPayer_name());
        ((TextView) convertView.findViewById(R.id.tv_amount)).setText(MoneyUtil.toString(record.getAmount_yuan()));
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(record.getStatus_text());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(record.getCreated_at());
        return convertView;
    }
}
