/*
 * Lists deposit accounts with their balances as text and flags that switch the recharge and
 * withdraw buttons.
 */
package com.lanvitor.android.sdk.wallet.network.response_data;

import java.io.Serializable;
import java.util.List;

/**
 * The earnest money (deposit) accounts, read by Gson.
 */
public class EarnestMoneyList {
    public List<EarnestMoneyItem> items;

    /**
     * Serializable so an item can go into an Intent or Bundle. PayUtils.gotoEarnestMoneyWithdraw
     * reads its accountCode, businessCode and availableBalance.
     */
    public static class EarnestMoneyItem implements Serializable {
        public String accountCode;
        public String accountName;
        public String businessCode;
        public String availableBalance;
        public String frozenBalance;
        public boolean showRecharge;
        public boolean showWithdraw;
    }
}
