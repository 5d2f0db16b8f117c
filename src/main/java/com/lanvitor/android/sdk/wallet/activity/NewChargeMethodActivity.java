/*
 * Not a screen but a static launcher: calls the "payment"/"open" route with the configured
 * business code and no paymentCode, so PayOrRechargeActivity opens in recharge mode with no preset
 * amount.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.app.Activity;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.wallet.WalletSdk;

/**
 * Recharging the wallet: like a deposit's recharge, it goes on through the "payment"/"open" route
 * with the wallet's business code.
 */
public final class NewChargeMethodActivity {

    public static void start(Activity activity) {
        IntellijCall.create("payment", "open")
                .put("businessCode", WalletSdk.getConfig().getBusinessCode())
                .call(activity);
    }

    private NewChargeMethodActivity() {
    }
}
