/*
 * A bridge kind whose callback the fragment subscribes as is under nameOfBridge, with no
 * conversion of the page's data.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge;

import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;

/** Handles the page event named nameOfBridge with its callback. */
public interface LogicBridge<T> extends Bridge {
    Callback<T> bridgeCallback();
}
