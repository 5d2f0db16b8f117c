/*
 * A plain holder of per-view switches; create() gives the defaults, under which local bundles may
 * answer requests.
 */
package com.lanvitor.android.jarvis.webview.core;

/**
 * Per web view switches.
 */
public class JarvisWebviewOptions {
    /** True: requests are not answered from local bundles. */
    public boolean forbidNetIntercept = false;

    public static JarvisWebviewOptions create() {
        return new JarvisWebviewOptions();
    }
}
