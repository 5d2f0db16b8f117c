/*
 * Declares a bridge whose goUpdate takes a context, a URL and a Tower callback that carries a map
 * result.
 */
package com.lanvitor.mars.sdk.webview.bridgeImp.update;

import android.content.Context;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;

import java.util.Map;

public interface UpdateBridge<T> extends Bridge {
    void goUpdate(Context context, String url,Tower<Map,Object> callback);
}
