/*
 * Receives the URL when a page starts loading, and again when it finishes.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.adapter.webview;

/**
 * Page load events of a WebView container.
 */
public interface PageCallback {

    void onPageStarted(String locationUrl);

    void onPageFinished(String locationUrl);
}
