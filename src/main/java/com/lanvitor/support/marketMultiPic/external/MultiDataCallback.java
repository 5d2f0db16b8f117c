/*
 * Reports either a result of type T or a failure message with its cause.
 */
package com.lanvitor.support.marketMultiPic.external;

public interface MultiDataCallback<T> {
    void onSuccess(T result);

    void onFailure(String errorMsg, Throwable t);
}
