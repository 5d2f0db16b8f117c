/*
 * Composite WebView adapter that fans each query out to the adapters given at construction and
 * merges their answers. Detection is an OR over all of them, UA and version strings are
 * concatenated per adapter, and page callbacks are registered on each. The URL comes from the
 * first adapter that recognizes the Activity, and bridge names are merged without duplicates.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.adapter.webview;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 多WebView容器适配器
 */
public class MultiWebViewAdapter implements WebViewAdapter {
    /**
     * Order matters only for getUrl, where earlier adapters win; an empty array makes detection
     * false, strings empty and getUrl null.
     */
    private WebViewAdapter[] adapters;

    public MultiWebViewAdapter(WebViewAdapter... adapters) {
        this.adapters = adapters;
    }

    @Override
    public boolean isWebViewActivity(Activity activity) {
        boolean isWebView = false;
        for (WebViewAdapter adapter : adapters) {
            // The || short-circuits, so once one adapter matches, the remaining adapters are not
            // asked.
            isWebView = isWebView || adapter.isWebViewActivity(activity);
        }
        return isWebView;
    }

    @Override
    public String getWebViewUA() {
        StringBuilder ua = new StringBuilder();
        for (WebViewAdapter adapter : adapters) {
            // Each entry is the adapter's class, a colon, then its UA; two adapters give "class
            // A:ua1 class B:ua2 " with a trailing space.
            ua.append(adapter.getClass()).append(":").append(adapter.getWebViewUA()).append(" ");
        }
        return ua.toString();
    }

    @Override
    public String getWebViewVersion() {
        StringBuilder version = new StringBuilder();
        for (WebViewAdapter adapter : adapters) {
            version.append(adapter.getClass()).append(":").append(adapter.getWebViewVersion()).append(" ");
        }
        return version.toString();
    }

    @Override
    public void addPageCallback(PageCallback callback) {
        for (WebViewAdapter adapter : adapters) {
            adapter.addPageCallback(callback);
        }
    }

    @Override
    public String getUrl(Activity activity) {
        for (WebViewAdapter adapter : adapters) {
            if (adapter.isWebViewActivity(activity)) {
                return adapter.getUrl(activity);
            }
        }
        // Reached when no adapter claims the Activity.
        return null;
    }

    @Override
    public List<String> getBridgeMap() {
        // A HashSet drops names reported by more than one adapter, so the returned list has no
        // fixed order.
        Set<String> bridgeMap = new HashSet<>();
        for (WebViewAdapter adapter : adapters) {
            bridgeMap.addAll(adapter.getBridgeMap());
        }
        return new ArrayList<>(bridgeMap);
    }
}
