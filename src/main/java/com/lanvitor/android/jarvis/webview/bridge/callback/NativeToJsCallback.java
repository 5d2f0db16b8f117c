/*
 * Callback for the page's answer to a call started natively.
 */
package com.lanvitor.android.jarvis.webview.bridge.callback;

/**
 * Receives the page's answer to a native call: the bridge name and the answer.
 */
public interface NativeToJsCallback<T> {
    void onCallBack(String bridgeName, T model);
}
