/*
 * Reports an asynchronous result as either a value or an error code with its cause.
 */
package com.lanvitor.android.sdk.niushare.poster;

public interface DataCallback<T> {

    void onSuccess(T t);

    void onFailure(String code, Throwable throwable);

}
