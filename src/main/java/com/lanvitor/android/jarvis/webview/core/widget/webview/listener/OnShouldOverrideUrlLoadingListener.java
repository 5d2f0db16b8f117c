/*
 * Consulted only for urls Jockey did not claim; without a listener, JarvisWebview lets every such
 * url load.
 */
package com.lanvitor.android.jarvis.webview.core.widget.webview.listener;

import android.webkit.WebView;

/**
 * Asked before the web view navigates: true keeps it from loading the url.
 */
public interface OnShouldOverrideUrlLoadingListener {
    boolean shouldOverrideUrlLoading(WebView view, String url);
}
