/*
 * One-method callback through which the adapters hand back a result of type T.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative;

public interface ToolsLambdaCallback<T> {

    void onCallback(T data);
}
