package com.lanvitor.android.jarvis.webview.bundle.manager;

import android.webkit.WebResourceResponse;

/**
 * Local H5 bundles. Only the member the Tower container calls ([P09] holds the bundle store).
 */
public class BundleManager {

    /** The local copy of the url's file, or null to load it from the network. */
    public static WebResourceResponse requireLocalH5Response(String url) {
        return null;
    }
}
