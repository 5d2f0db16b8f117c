/*
 * Adds a typed success call carrying the response alongside the plain onComplete.
 */
package com.lanvitor.android.sdk.shareaction.interfaces;

/**
 * A share callback that also receives the SDK's response object on success.
 */
public interface IShareActionCallbackCompat<T> extends IShareActionCallBack {
    void onComplete(T response);
}
