/*
 * Implemented for a WebView host; page events arrive through PageCallback, and EmptyWebViewAdapter
 * answers every method with empty results.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.adapter.webview;

import android.app.Activity;

import java.util.List;

/**
 * What the debug tool reads from a WebView container.
 */
public interface WebViewAdapter {

    boolean isWebViewActivity(Activity activity);

    String getWebViewUA();

    String getWebViewVersion();

    void addPageCallback(PageCallback callback);

    String getUrl(Activity activity);

    List<String> getBridgeMap();
}
