/*
 * Builds wallet web page addresses by adding fixed paths to the configured H5 host.
 */
package com.lanvitor.android.sdk.wallet.api;

import com.lanvitor.android.sdk.wallet.WalletSdk;

public final class Constant {
    /**
     * These three are computed once, when the class loads, so the config must be set before first
     * use; getWithdrawRuleUrl reads the host again on every call.
     */
    public static final String URL_WALLET_HELP = WalletSdk.getConfig().getH5Host() + "/wallet/help";
    public static final String URL_WALLET_AGREEMENT = WalletSdk.getConfig().getH5Host() + "/wallet/agreement";
    public static final String URL_CHARGE_AGREEMENT = WalletSdk.getConfig().getH5Host() + "/wallet/charge_agreement";

    public static String getWithdrawRuleUrl() {
        return WalletSdk.getConfig().getH5Host() + "/wallet/withdraw_rule";
    }

    private Constant() {
    }
}
