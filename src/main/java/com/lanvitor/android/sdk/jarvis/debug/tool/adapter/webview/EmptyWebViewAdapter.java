/*
 * Answers every WebViewAdapter question with an empty result: empty strings for UA and version,
 * null for a URL, and a new empty list of bridges.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.adapter.webview;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * For a host without a WebView container: no activity is one, and there is nothing to report.
 */
public class EmptyWebViewAdapter implements WebViewAdapter {

    @Override
    public boolean isWebViewActivity(Activity activity) {
        return false;
    }

    @Override
    public String getWebViewUA() {
        return "";
    }

    @Override
    public String getWebViewVersion() {
        return "";
    }

    /**
     * The callback is not kept, so no page event ever reaches it.
     */
    @Override
    public void addPageCallback(PageCallback callback) {
    }

    @Override
    public String getUrl(Activity activity) {
        return null;
    }

    @Override
    public List<String> getBridgeMap() {
        return new ArrayList<>();
    }
}
