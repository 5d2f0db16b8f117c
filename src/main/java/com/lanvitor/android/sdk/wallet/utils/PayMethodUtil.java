/*
 * Decides which pay methods the app can use and, for the pay list, gives each unusable row its
 * reason. The wallet balance row also needs enough money.
 */
package com.lanvitor.android.sdk.wallet.utils;

import com.lanvitor.android.sdk.wallet.model_helper.MyWalletInfoModel;
import com.lanvitor.android.sdk.wallet.model_helper.items.PayMethodInfo;

/**
 * Which pay methods this app can pay with, and why one cannot be chosen.
 */
public final class PayMethodUtil {
    public static final long INDEX_WALLET_BALANCE = 6L;

    /**
     * The wallet balance, Alipay and WeChat Pay.
     */
    public static boolean isSupported(PayMethodInfo item) {
        String channel = item.getChannelName();
        // Channel names compare ignoring case, so "alipay" matches too; a null channel name
        // matches neither.
        return item.getIndexId() == INDEX_WALLET_BALANCE || "ALIPAY".equalsIgnoreCase(channel)
                || "WEIXIN".equalsIgnoreCase(channel);
    }

    /**
     * Null when the method can pay payAmount (cents); else the reason shown in its row.
     */
    public static String getDisableTip(PayMethodInfo item, long payAmount) {
        // The support check comes first, so an unsupported row never shows the balance tip.
        if (!isSupported(item)) {
            return "暂不支持该支付方式";
        }
        if (item.getIndexId() == INDEX_WALLET_BALANCE
                && MyWalletInfoModel.getInstance().getMyWalletInfo().getBalance() < payAmount) {
            return "余额不足";
        }
        return null;
    }

    private PayMethodUtil() {
    }
}
