/*
 * Reached through the fragment's activity component when the page asks for a service. The protocol
 * arrives unparsed, and the call does nothing while no such bridge is subscribed.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc;

import android.content.Context;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;

import java.util.List;
import java.util.Map;

/** Calls the service of the page's moduleHandler protocol; router callback ids go to the list. */
public interface ModuleHandlerBridge extends Bridge {
    void moduleHandler(Context activityContext, String rawRouterProtocol, Tower<Map, Object> tower,
                       List<Integer> routerCallBackList);
}
