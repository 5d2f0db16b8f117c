/*
 * Generic callback that returns either a result of type T or a failure message.
 */
package com.lanvitor.android.marketing.tangramcore.generator;

public interface TangramResultCallback<T> {
    void drawSucceed(T result);

    void drawFailed(String msg);
}
