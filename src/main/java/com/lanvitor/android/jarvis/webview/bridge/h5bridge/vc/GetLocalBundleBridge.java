/*
 * Answers a JS request with the locally held H5 bundle list, serialised to a JSON string with Gson
 * from BundleManager.requireLocalH5Bundles(). It replies only when the fragment has an activity
 * and that activity has a launching intent; otherwise it returns without calling back.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;

/**
 * 获取目前本地的BundleList
 */
public class GetLocalBundleBridge extends JarvisWebviewJsBridge<Void, String> {
    private static final String GET_LOCAL_BUNDLE_BRIDGE = "GetLocalBundleBridge";

    @Override
    public void onTriggered(JarvisWebviewFragment fragment, String from, Void para, JsToNativeCallBack<String> callBack) {
        Activity activity = fragment.getLifecycleActivity();
        if (activity == null) {
            return;
        }

        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        // A new Gson instance is built on each call, and the reply is whatever JSON Gson produces
        // for the returned bundles.
        callBack.callBack(new Gson().toJson(BundleManager.requireLocalH5Bundles()));
    }

    @Override
    public String nameOfBridge() {
        return GET_LOCAL_BUNDLE_BRIDGE;
    }
}
