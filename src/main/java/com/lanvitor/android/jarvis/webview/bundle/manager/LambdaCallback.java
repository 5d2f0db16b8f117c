/*
 * A one-method callback that receives a single result value.
 */
package com.lanvitor.android.jarvis.webview.bundle.manager;

public interface LambdaCallback<T> {
    void onCallback(T t);
}
