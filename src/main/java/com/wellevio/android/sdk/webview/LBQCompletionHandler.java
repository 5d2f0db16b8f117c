/*
 * Callback that a bridged native method keeps so it can answer the page after the method has
 * returned.
 */
package com.wellevio.android.sdk.webview;

/**
 * Answers one asynchronous call of the page: complete hands the value to the page's callback.
 */
public interface LBQCompletionHandler<T> {

    void complete(T retValue);
}
