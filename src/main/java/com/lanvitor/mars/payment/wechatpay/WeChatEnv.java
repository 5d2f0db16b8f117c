/*
 * Reads the WeChat app id and partner id from the application's manifest meta-data and creates the
 * IWXAPI that WeChatLinkImpl.sendReq sends through. If the application info cannot be loaded, the
 * constructor returns early and appId, partnerId and api all stay null.
 */
package com.lanvitor.mars.payment.wechatpay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatEnv {
    public String appId;
    public Context context;
    public String partnerId;
    public IWXAPI api;

    public WeChatEnv(Context context) {
        this.context = context;
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo == null) return;
        appId = appInfo.metaData.getString("WECHAT_APPID");
        // Bundle.getInt returns 0 when WECHAT_PARTNERID is absent or not an integer, so partnerId
        // then becomes "0" rather than null.
        partnerId = String.valueOf(appInfo.metaData.getInt("WECHAT_PARTNERID"));
        Log.i("WeChatEnv", "   appId: " + appId);
        // The third argument asks the SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(context, appId, true);
    }

    public Context getContext() {
        return context;
    }

}
