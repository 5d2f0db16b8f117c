/*
 * Shows a business account's bank card in a TextView as two lines: the bank name, then the card
 * number grouped in fours.
 */
package com.lanvitor.android.sdk.wallet.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.api.model.BankCard;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;

/**
 * The business account's card: bank name and card number.
 */
public class BusinessAccountCard extends TextView {

    public BusinessAccountCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBankCard(BankCard bankCard) {
        // bankCard must not be null; a null card number shows as an empty second line.
        setText(bankCard.getBankName() + "\n" + StringUtils.formatBankCardNo(bankCard.getCardNo()));
    }
}
