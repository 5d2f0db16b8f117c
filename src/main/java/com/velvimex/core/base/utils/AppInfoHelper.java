/*
 * Reads version data from the package manager and network type from the connectivity service, both
 * through the SDK context, and falls back to 0, "" or "none" when those cannot be read.
 */
package com.velvimex.core.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Version and network facts of the host app, sent as request headers.
 */
public class AppInfoHelper {
    public static final String DEVICE_VERSION = Build.VERSION.RELEASE;

    /**
     * Any failure here, including a missing package entry, gives null, which the two getters turn
     * into their fallbacks.
     */
    private static PackageInfo packageInfo() {
        Context context = CypAppUtils.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * "wifi", "mobile" or "none".
     */
    public static String getNetType() {
        ConnectivityManager manager = (ConnectivityManager) CypAppUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Only Wi-Fi is reported as "wifi"; every other connected type, including Ethernet, is
        // reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
