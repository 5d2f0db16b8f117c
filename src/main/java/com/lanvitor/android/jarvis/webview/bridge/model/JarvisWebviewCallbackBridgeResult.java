/*
 * Wraps whether a page's callback found its waiting native callback; set only through the
 * constructor.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

/**
 * Whether a page's callback call found its waiting native callback.
 */
public class JarvisWebviewCallbackBridgeResult {
    private final boolean result;

    public JarvisWebviewCallbackBridgeResult(boolean result) {
        this.result = result;
    }
}
