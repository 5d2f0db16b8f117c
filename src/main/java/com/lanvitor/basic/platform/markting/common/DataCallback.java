/*
 * Result sink: data on success, or a message and throwable on failure.
 */
package com.lanvitor.basic.platform.markting.common;

public interface DataCallback<T> {
    void onSuccess(T data);

    void onFailure(String msg, Throwable t);
}
