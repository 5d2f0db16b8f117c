package com.lanvitor.android.utils.useragent;

import android.app.Application;
import android.os.Build;

/**
 * The user agents the app sends: to its HTTP APIs and from its web views. Both name the app and
 * its version; {@link #init} sets them once.
 */
public class UserAgentUtil {
    private static String sHttpApiUserAgent;
    private static String sWebViewUserAgent;

    public static void init(Application application, String appName, String versionName) {
        String app = appName + "/" + versionName;
        sHttpApiUserAgent = app + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        String system = System.getProperty("http.agent");
        sWebViewUserAgent = (system == null ? "" : system + " ") + app;
    }

    public static String getLanvitorHttpApiUserAgent() {
        return sHttpApiUserAgent;
    }

    public static String getLanvitorWebViewUserAgent() {
        return sWebViewUserAgent;
    }
}
