/*
 * A recycler adapter over earnest money items whose only work here is creating an
 * EarnestMoneyHolder from the same item layout, whatever the viewType.
 */
package com.lanvitor.android.sdk.wallet.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.network.response_data.EarnestMoneyList;

public class EarnestMoneyAdapter extends BaseRecyclerViewAdapter<EarnestMoneyList.EarnestMoneyItem, EarnestMoneyHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EarnestMoneyHolder(inflateView(parent, R.layout.walletsdk_item_earnest_money));
    }
}
