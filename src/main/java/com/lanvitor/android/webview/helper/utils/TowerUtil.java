/*
 * Writes cookies into the app-wide WebView CookieManager. Flushing right away writes the cookie to
 * storage instead of leaving it to the manager's own timing.
 */
package com.lanvitor.android.webview.helper.utils;

import android.content.Context;
import android.webkit.CookieManager;

public class TowerUtil {

    /** Sets one cookie ("key=value") for the url's site in the WebView's store. */
    public static void syncCookie(Context context, String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        cookieManager.flush();
    }
}
