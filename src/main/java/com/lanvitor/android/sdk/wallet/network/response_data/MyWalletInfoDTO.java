/*
 * Carries the wallet summary: card count, balance strings, password and withdraw/recharge
 * switches, a notice with its link, and shortcut items.
 */
package com.lanvitor.android.sdk.wallet.network.response_data;

import java.io.Serializable;
import java.util.List;

/**
 * The wallet's balances (yuan, as text), switches, notice and shortcut items, read by Gson.
 */
public class MyWalletInfoDTO {
    public int bank_card_count;
    /**
     * Balances stay strings as sent. MoneyUtil.toCent turns one into cents, and blank or
     * unreadable text gives 0.
     */
    public String total_balance;
    public String available_balance;
    public String pending_balance;
    public String real_frozen_amount;
    public String cash_balance;
    public boolean has_pwd;
    public boolean openWithdraw;
    public boolean openRecharge;
    public String notify_message;
    public String notify_url;
    public List<Item> items;

    /**
     * Serializable so a shortcut item can be passed between screens in an Intent.
     */
    public static class Item implements Serializable {
        public String icon;
        public String title;
        public String subtitle;
        public String protocol;
    }
}
