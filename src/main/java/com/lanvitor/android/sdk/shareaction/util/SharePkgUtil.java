/*
 * Checks whether share target apps are installed, using fixed package name constants. Every named
 * check goes through checkInstalled, which looks up one package and treats any exception as not
 * installed. isInstallTarget instead scans the whole installed package list and also requires the
 * app to be enabled.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

public class SharePkgUtil {
    public static final String QQ_PKG_NAME = "com.tencent.mobileqq";
    public static final String WECHAT_PKG_NAME = "com.tencent.mm";
    public static final String WEWORK_PKG_NAME = "com.tencent.wework";
    public static final String KUAI_PKG_NAME = "com.smile.gifmaker";
    public static final String KUAI2_PKG_NAME = "com.kuaishou.nebula";
    public static final String DOUYIN_PKG_NAME = "com.ss.android.ugc.aweme";
    public static final String WHATSAPP_PKG_NAME = "com.whatsapp";

    public static boolean isInstallQQ(Context context) {
        return checkInstalled(context, QQ_PKG_NAME);
    }

    // 判断微信是否安装
    public static boolean isInstallWeChat(Context context) {
        return checkInstalled(context, WECHAT_PKG_NAME);
    }

    // 判断企业微信是否安装
    public static boolean isInstallWeWork(Context context) {
        return checkInstalled(context, WEWORK_PKG_NAME);
    }

    // 判断快手是否安装
    public static boolean isInstallKuai(Context context) {
        // Either of two package names counts as installed; the second lookup runs only when the
        // first fails.
        return checkInstalled(context, KUAI_PKG_NAME) || checkInstalled(context, KUAI2_PKG_NAME);
    }

    // 判断抖音是否安装
    public static boolean isInstallDouyin(Context context) {
        return checkInstalled(context, DOUYIN_PKG_NAME);
    }

    // 判断WhatsApp是否安装
    public static boolean isInstallWhatsApp(Context context) {
        return checkInstalled(context, WHATSAPP_PKG_NAME);
    }

    // 判断目标app是否安装，并且判断手机是否禁用了该应用，禁用了也是无法分享成功的
    public static boolean isInstallTarget(Context context, String packageName) {
        // Walks every installed package instead of looking one up, and matches only when the name
        // is equal and applicationInfo.enabled is true.
        List<PackageInfo> packageInfo = context.getPackageManager().getInstalledPackages(0);
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                PackageInfo pi = packageInfo.get(i);
                if (pi.packageName.equals(packageName) && pi.applicationInfo.enabled) {
                    return true;
                }
            }
        }
        return false;
    }

    // 判断目标app是否安装
    public static boolean checkInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // Flags 0 ask for no extra package details; a missing package throws, and the caught
            // exception leaves packageInfo null, so the result is false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}
