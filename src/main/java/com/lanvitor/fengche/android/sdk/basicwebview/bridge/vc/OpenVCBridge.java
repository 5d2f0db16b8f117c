/*
 * Reached through the activity component when the page opens a screen. The raw protocol string is
 * passed as is, and the call does nothing while no such bridge is subscribed.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc;

import android.content.Context;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;

import java.util.List;
import java.util.Map;

/** Opens the screen of the page's OpenVCBridge protocol; router callback ids go to the list. */
public interface OpenVCBridge extends Bridge {
    void openVCBridge(Context activityContext, String rawRouterProtocol, Tower<Map, Object> tower,
                      List<Integer> routerCallBackList);
}
