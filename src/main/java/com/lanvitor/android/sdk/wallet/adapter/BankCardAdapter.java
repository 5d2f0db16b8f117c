/*
 * Feeds a list of bank cards to an Android list view, one row per card. A row is inflated only
 * when no recycled view is offered; its child views are then looked up once and stored in a
 * ViewHolder tag, and later calls reuse them and only rebind text and the icon. The adapter keeps
 * the caller's list reference rather than a copy, and reads it on every count and bind.
 */
package com.lanvitor.android.sdk.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.model.BankCard;
import com.lanvitor.android.sdk.wallet.utils.ImageUtil;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<BankCard> mItems;

    public BankCardAdapter(Context context, List<BankCard> items) {
        this.mItems = items;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Item IDs are plain positions, so an ID follows the slot rather than the card when the
        // list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder cardHolder = null;
        // A null view means nothing can be recycled; otherwise the tag set below must hold a
        // ViewHolder or the cast in the else branch fails.
        if (null == view) {
            cardHolder = new ViewHolder();
            view = XMLParseInstrumentation.inflate(layoutInflater, R.layout.walletsdk_item_my_bank_card, viewGroup, false);
            cardHolder.tv_bank_name = (TextView) view.findViewById(R.id.tv_bank_name);
            cardHolder.tv_card_no = (TextView) view.findViewById(R.id.tv_card_no);
            cardHolder.tv_summary = (TextView) view.findViewById(R.id.tv_summary);
            cardHolder.ic_bank = (ImageView) view.findViewById(R.id.ic_bank);
            view.setTag(cardHolder);
        } else {
            cardHolder = (ViewHolder) view.getTag();
        }

        BankCard bankCard = mItems.get(i);
        cardHolder.bankCard = bankCard;
        // A fixed " 借记卡" suffix is appended, so every card is labeled a debit card whatever its
        // data says.
        cardHolder.tv_bank_name.setText(bankCard.getBankName() + " 借记卡");
        String cardNo = bankCard.getCardNo();
        if (null != cardNo) {
            // lastIndexOf gives -1 when there is no '*', so the +1 yields 0 and the whole number
            // is shown; for "6222****1234" the text becomes "尾号1234".
            cardHolder.tv_card_no.setText("尾号" + cardNo.substring(cardNo.lastIndexOf("*") + 1));
        }
        cardHolder.tv_summary.setText(bankCard.getSummary());

        ImageUtil.load(cardHolder.ic_bank, bankCard.getIconUrl(), R.drawable.ic_default_bank);

        return view;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById; bankCard records which card
     * the row currently shows.
     */
    class ViewHolder {
        TextView tv_bank_name;
        TextView tv_card_no;
        TextView tv_summary;
        ImageView ic_bank;
        BankCard bankCard;
    }
}
