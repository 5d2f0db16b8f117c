/*
 * Callback through which native code answers a page's bridge call.
 */
package com.lanvitor.android.jarvis.webview.bridge.callback;

/**
 * Answers a page's bridge call.
 */
public interface JsToNativeCallBack<O> {
    /**
     * The result goes back to the page as the call's answer.
     */
    void callBack(O result);
}
