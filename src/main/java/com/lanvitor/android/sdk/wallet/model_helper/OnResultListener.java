/*
 * Generic callback that receives either the result data or the Throwable that ended the attempt.
 */
package com.lanvitor.android.sdk.wallet.model_helper;

public interface OnResultListener<T> {
    void onSuccess(T data);

    void onFailure(Throwable error);
}
