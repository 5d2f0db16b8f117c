/*
 * Checks whether the host's manifest declares each share SDK's callback activity, named as the app
 * package plus a fixed suffix.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * A channel is configured when the app declares the callback activity that its SDK answers to.
 */
public class ShareConfigUtil {
    public static boolean isConfigWeChat(Context context) {
        return hasActivity(context, ".wxapi.WXEntryActivity");
    }

    public static boolean isConfigDingDing(Context context) {
        return hasActivity(context, ".ddshare.DDShareActivity");
    }

    public static boolean isConfigDouYin(Context context) {
        return hasActivity(context, ".douyinapi.DouYinEntryActivity");
    }

    private static boolean hasActivity(Context context, String name) {
        try {
            // For package "p" the WeChat check looks up "p.wxapi.WXEntryActivity"; an undeclared
            // activity throws NameNotFoundException.
            context.getPackageManager().getActivityInfo(new ComponentName(context.getPackageName(), context.getPackageName() + name), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
