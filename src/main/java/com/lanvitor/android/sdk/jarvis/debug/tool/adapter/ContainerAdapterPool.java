/*
 * Keeps one registered WebViewAdapter and one ReactNativeAdapter in a single shared instance;
 * registration goes through the instance, and reads go through static getters. A getter returns
 * null until its adapter is registered, and a new registration replaces the old one.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.adapter;

import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.ReactNativeAdapter;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.webview.WebViewAdapter;

/**
 * Holds the container adapters that JarvisDebugTool.init registers.
 */
public class ContainerAdapterPool {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ContainerAdapterPool INSTANCE = new ContainerAdapterPool();

    private WebViewAdapter webViewAdapter;
    private ReactNativeAdapter reactNativeAdapter;

    public static ContainerAdapterPool getInstance() {
        return INSTANCE;
    }

    public void registerWebViewAdapter(WebViewAdapter adapter) {
        webViewAdapter = adapter;
    }

    public void registerReactNativeAdapter(ReactNativeAdapter adapter) {
        reactNativeAdapter = adapter;
    }

    public static WebViewAdapter getWebViewAdapter() {
        return INSTANCE.webViewAdapter;
    }

    public static ReactNativeAdapter getReactNativeAdapter() {
        return INSTANCE.reactNativeAdapter;
    }
}
