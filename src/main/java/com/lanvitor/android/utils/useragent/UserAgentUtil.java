/*
 * Builds the HTTP API user agent once, from the app name, the version and device data, and keeps
 * it in a static field. For app "Demo" 1.0 on Android 12 it reads "Demo/1.0 (Android 12; ", then
 * the model, then ")".
 */
package com.lanvitor.android.utils.useragent;

import android.app.Application;
import android.os.Build;

/**
 * The user agent the app sends to its HTTP APIs, naming the app and its version; null until
 * {@link #init} (the callers then build their own).
 */
public class UserAgentUtil {
    private static String sHttpApiUserAgent;

    public static void init(Application application, String appName, String versionName) {
        // Each init call replaces the earlier value.
        sHttpApiUserAgent = appName + "/" + versionName + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public static String getLanvitorHttpApiUserAgent() {
        return sHttpApiUserAgent;
    }
}
