/*
 * init builds the string once and getLanvitorWebViewUserAgent returns it; until init has run with
 * a non-empty app name, the getter gives null.
 */
package com.lanvitor.android.webview.ua;

import android.app.Application;
import android.webkit.WebSettings;

/**
 * The container's WebView user agent: the system's, followed by "<app>/<version>".
 */
public class UserAgentUtil {

    private static String sWebViewUserAgent;

    public static void init(Application application, String appName, String versionName) {
        if (appName == null || appName.isEmpty()) {
            return;
        }
        String system;
        try {
            system = WebSettings.getDefaultUserAgent(application);
        } catch (RuntimeException e) {
            system = System.getProperty("http.agent", "");
        }
        sWebViewUserAgent = system + " " + appName + "/" + versionName;
    }

    public static String getLanvitorWebViewUserAgent() {
        return sWebViewUserAgent;
    }
}
