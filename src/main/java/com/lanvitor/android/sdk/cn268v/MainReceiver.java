/*
 * Router-invoked handlers. getUserInfo answers requestCode with Matador268VSdk's user-info map,
 * while reLogin and upgrade only forward to the host Interface and send no callback.
 */
package com.lanvitor.android.sdk.cn268v;

import android.content.Context;

import com.lanvitor.android.router.core.Router;

public class MainReceiver {
    public static void getUserInfo(Context context, int requestCode) {
        Router.invokeCallback(requestCode,Matador268VSdk.getInstance().getUserInfoMap());
    }


    public static void reLogin(Context context, int requestCode) {
        Matador268VSdk.getInstance().getInterface().toLogin();
    }

    public static void upgrade(Context context, int requestCode) {
        Matador268VSdk.getInstance().getInterface().toUpgrade();
    }

}
