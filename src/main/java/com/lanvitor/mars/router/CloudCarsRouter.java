/*
 * Sends an "openShareWindow" event to the given WebView through the Jockey bridge.
 */
package com.lanvitor.mars.router;

import android.webkit.WebView;

import com.jockey.Jockey;

public class CloudCarsRouter {
    public static void openShareWindow(Jockey jockey, WebView webView) {
        jockey.send("openShareWindow", webView);
    }
}
