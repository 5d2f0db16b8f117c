/*
 * Account logout entry point: open hands the given context to tokenOverdue on the shared SDK
 * configuration. This is the same step MatadorUserInfoRouter.logoutAccount takes.
 */
package com.lanvitor.matador.sdk.protocol;

import android.content.Context;

import com.lanvitor.matador.sdk.MatadorTradeConfig;
import com.lanvitor.matador.sdk.MatadorTradeSdk;

/**
 * 帐号退出
 */
public class MatadorUserLogout {
    public static void open(Context context, int callbackId) {
        MatadorTradeConfig config = MatadorTradeSdk.matadorSdkConfig;
        config.tokenOverdue(context);
    }
}
