/*
 * Carries the page's data with the callback that answers it.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;

/**
 * A page's data with the callback that answers it, handed on to a route or a system handler.
 */
public class JarvisWebviewData<D, R> {
    private final D data;
    private final JsToNativeCallBack<R> callBack;

    public JarvisWebviewData(D data, JsToNativeCallBack<R> callBack) {
        this.data = data;
        this.callBack = callBack;
    }

    public D getData() {
        return data;
    }

    /**
     * With a null callback the result is dropped; each call forwards once, so calling twice
     * answers twice.
     */
    public void setResult(R result) {
        if (callBack != null) {
            callBack.callBack(result);
        }
    }
}
