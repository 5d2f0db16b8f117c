/*
 * Single-result callback that RNBundleManager uses to report version changes.
 */
package com.lanvitor.android.sdk.naughty.core;

public interface LambdaCallback<T> {

    void onCallback(T data);
}
