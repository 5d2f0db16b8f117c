/*
 * Single shared helper that stores the wallet info and the last pay method as Gson JSON strings
 * under fixed keys in the "walletsdk" preferences file, and reads them back into the same classes.
 */
package com.lanvitor.android.sdk.wallet.data_storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.wallet.model_helper.items.MyWalletInfo;
import com.lanvitor.android.sdk.wallet.model_helper.items.PayMethodInfo;

/**
 * The wallet's stored state, as JSON in the app's preferences.
 */
public final class SharedPrefHelper {
    private static final String KEY_MY_WALLET_INFO = "my_wallet_info";
    private static final String KEY_LAST_PAY_METHOD = "last_pay_method";
    private static final SharedPrefHelper INSTANCE = new SharedPrefHelper();
    private final Gson mGson = new Gson();

    public static SharedPrefHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Fetched from the host application on every call, so the helper holds no context of its
        // own; MODE_PRIVATE keeps the file to this app.
        return Sdk.getHostInfo().getApplication().getSharedPreferences("walletsdk", Context.MODE_PRIVATE);
    }

    public MyWalletInfo getMyWalletInfo() {
        String json = prefs().getString(KEY_MY_WALLET_INFO, null);
        // Returns null when nothing was ever stored under the key.
        return json == null ? null : mGson.fromJson(json, MyWalletInfo.class);
    }

    public void setMyWalletInfo(MyWalletInfo info) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the new value.
        prefs().edit().putString(KEY_MY_WALLET_INFO, mGson.toJson(info)).apply();
    }

    public PayMethodInfo getLastPayMethod() {
        String json = prefs().getString(KEY_LAST_PAY_METHOD, null);
        return json == null ? null : mGson.fromJson(json, PayMethodInfo.class);
    }

    public void setLastPayMethod(PayMethodInfo payMethodInfo) {
        prefs().edit().putString(KEY_LAST_PAY_METHOD, mGson.toJson(payMethodInfo)).apply();
    }
}
