/*
 * Lists the user's bound bank cards in a ListView and forwards row taps to an
 * AdapterView.OnItemClickListener. updateList replaces the cards and redraws, and getView inflates
 * or reuses a row whose ViewHolder tag binds the card at that position. Valid cards are drawn at
 * full strength with a selection mark; invalid ones are faded and show a tip instead. The divider
 * is hidden under the last row.
 */
package com.lanvitor.android.sdk.wallet.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.network.response_data.BankCardListWithChannelDTO;
import com.lanvitor.android.sdk.wallet.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已绑定银行卡列表的适配器
 *
 * */
@NBSInstrumented
public class BoundedBankCardAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * The adapter's own list: updateList clears and refills it instead of keeping the caller's
     * list.
     */
    private final List<BankCardListWithChannelDTO.BankCardDTO> mBoundBankCardList = new ArrayList<>();
    private AdapterView.OnItemClickListener mListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mListener = listener;
    }

    public int getCount() {
        return mBoundBankCardList.size();
    }

    public BankCardListWithChannelDTO.BankCardDTO getItem(int position) {
        return mBoundBankCardList.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so the listener receives 0 as the id argument.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // The ViewHolder and click listener are attached once at inflation; update rewrites the
        // stored position on each bind so a recycled row reports its current index.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.walletsdk_item_bounded_bank_card, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            convertView.setOnClickListener(this);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.update(position);

        return convertView;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // The row's parent is cast to AdapterView, so the adapter has to back an AdapterView-based
        // widget; with no listener set, a tap runs only the instrumentation calls.
        if (null != mListener) {
            mListener.onItemClick((AdapterView<?>) view.getParent(), view, viewHolder.position, getItemId(viewHolder.position));
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void updateList(List<BankCardListWithChannelDTO.BankCardDTO> list) {
        mBoundBankCardList.clear();
        // A null list leaves the adapter empty instead of keeping the old cards.
        if (list != null) {
            mBoundBankCardList.addAll(list);
        }
        notifyDataSetChanged();
    }

    private final class ViewHolder {
        /**
         * Rewritten on every bind and read back by onClick.
         */
        int position;
        private final TextView tv_bank_name;
        private final ImageView iv_ic_bank;
        private final TextView tv_card_no;
        private final TextView tv_tip;
        private final ImageView iv_bind_bank_select;
        private final View divider;

        public ViewHolder(View itemView) {
            this.tv_bank_name = (TextView) itemView.findViewById(R.id.tv_bank_name);
            this.iv_ic_bank = (ImageView) itemView.findViewById(R.id.iv_ic_bank);
            this.tv_card_no = (TextView) itemView.findViewById(R.id.tv_card_no);
            this.tv_tip = (TextView) itemView.findViewById(R.id.tv_tip);
            this.iv_bind_bank_select = (ImageView) itemView.findViewById(R.id.iv_bind_bank_select);
            this.divider = itemView.findViewById(R.id.divider);
        }

        public void update(int position) {
            this.position = position;
            BankCardListWithChannelDTO.BankCardDTO item = mBoundBankCardList.get(position);
            tv_bank_name.setText(item.bank_name);
            // Only the card's tail number is shown, after a prefix meaning "tail number".
            tv_card_no.setText("尾号" + item.tail_num);
            // ImageUtil loads the bank icon, with ic_default_bank as the fallback image.
            ImageUtil.load(iv_ic_bank, item.iconUrl, R.drawable.ic_default_bank);
            // Both branches set alpha, text color and visibility, so a recycled row never keeps
            // the other card's state.
            if (item.is_valid) {
                iv_ic_bank.setAlpha(1.0f);
                tv_bank_name.setTextColor(Color.parseColor("#333333"));
                tv_tip.setVisibility(View.GONE);
                iv_bind_bank_select.setVisibility(View.VISIBLE);
            } else {
                iv_ic_bank.setAlpha(0.2f);
                tv_bank_name.setTextColor(Color.parseColor("#CCCCCC"));
                tv_tip.setVisibility(View.VISIBLE);
                iv_bind_bank_select.setVisibility(View.GONE);
            }
            // Example: with 3 cards, rows 0 and 1 show the divider and row 2 hides it.
            divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        }
    }
}
