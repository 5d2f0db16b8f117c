/*
 * A one-method callback that takes a single result of type T.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager;

public interface LambdaCallback<T> {
    void onCallback(T t);
}
