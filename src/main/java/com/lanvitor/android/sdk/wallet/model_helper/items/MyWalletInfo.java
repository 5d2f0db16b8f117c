/*
 * Immutable wallet snapshot built either empty or from a server DTO, plus one mutable wallet-type
 * field. The DTO constructor turns each amount into a long through MoneyUtil.toCent, trims the
 * notice strings, and clamps the bank card count. getBalance picks which stored amount to report
 * based on mWalletType. ServiceAccessor also sends this field as a request header.
 */
package com.lanvitor.android.sdk.wallet.model_helper.items;

import com.lanvitor.android.sdk.wallet.network.response_data.MyWalletInfoDTO;
import com.lanvitor.android.sdk.wallet.utils.MoneyUtil;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class MyWalletInfo implements Serializable {

    /**
     * A single shared instance: calling setWalletType on it changes the value every holder of
     * DEFAULT sees.
     */
    public static final MyWalletInfo DEFAULT = new MyWalletInfo();
    public static final String TYPE_WITNESS = "witness";
    public static final String TYPE_INNER = "inner";

    private final int mBankCardCount;
    private final long mTotalBalance;
    private final long mFrozenAmount;
    private final long mAvailableBalance;
    private final long mPendingBalance;
    private final boolean mHasPassword;
    private final String mNotifyMessage;
    private final String mNotifyUrl;
    public final boolean openWithdraw;
    public final boolean openRecharge;
    public final List<MyWalletInfoDTO.Item> mItems;

    private final long mBalance;
    /**
     * Public and mutable, unlike the other fields; it is read directly when request headers are
     * built.
     */
    public String mWalletType = TYPE_WITNESS;

    public int getBankCardCount() {
        return mBankCardCount;
    }

    /**
     * TYPE_WITNESS gives the cash balance and TYPE_INNER gives the available balance. Any other
     * type string also gives the cash balance.
     */
    public long getBalance() {
        switch (mWalletType){
            case TYPE_WITNESS :
                return mBalance;
            case TYPE_INNER :
                return mAvailableBalance;
        }
        return mBalance;
    }

    public void setWalletType(String walletType) {
        mWalletType = walletType;
    }

    public long getTotalBalance() {
        return mTotalBalance;
    }

    public long getFrozenAmount() {
        return mFrozenAmount;
    }

    public long getAvailableBalance() {
        return mAvailableBalance;
    }

    public long getPendingBalance() {
        return mPendingBalance;
    }

    public boolean isHasPassword() {
        return mHasPassword;
    }

    public String getNotifyMessage() {
        return mNotifyMessage;
    }

    public String getNotifyUrl() {
        return mNotifyUrl;
    }

    // 什么都没有存在的时候取这个值用。
    public MyWalletInfo() {
        mBankCardCount = 0;
        mTotalBalance = 0;
        mAvailableBalance = 0;
        mPendingBalance = 0;
        mFrozenAmount = 0;
        mBalance = 0;
        mHasPassword = false;
        openWithdraw = false;
        openRecharge = false;
        mNotifyMessage = "";
        mNotifyUrl = "";
        mItems = new ArrayList<>();
        mWalletType = TYPE_WITNESS;
    }

    public MyWalletInfo(MyWalletInfoDTO dto) {
        // A negative count from the server is clamped, for example -3 becomes 0.
        mBankCardCount = Math.max(0, dto.bank_card_count);
        mTotalBalance = MoneyUtil.toCent(dto.total_balance);
        mAvailableBalance = MoneyUtil.toCent(dto.available_balance);
        mPendingBalance = MoneyUtil.toCent(dto.pending_balance);
        mFrozenAmount = MoneyUtil.toCent(dto.real_frozen_amount);
        mBalance = MoneyUtil.toCent(dto.cash_balance);

        mHasPassword = dto.has_pwd;
        openWithdraw = dto.openWithdraw;
        openRecharge = dto.openRecharge;
        mNotifyMessage = StringUtils.trim(dto.notify_message);
        mNotifyUrl = StringUtils.trim(dto.notify_url);
        if (null != dto.items) {
            // The DTO's list is stored as the same reference, not a copy.
            mItems = dto.items;
        } else {
            mItems = new ArrayList<>();
        }
        // Each snapshot built from the server starts as TYPE_WITNESS, whatever type was set
        // before.
        mWalletType = TYPE_WITNESS;
    }
}
