/*
 * Lets the app open native screens and services for the page. Each call gets the protocol string
 * and a Tower carrying the page's map payload.
 */
package com.lanvitor.android.webview.component;

import com.lanvitor.android.webview.Tower;

import java.util.Map;

/** Opens screens (OpenVCBridge, PopAndPushVCBridge) and services (moduleHandler) for the page. */
public interface ActivityComponent extends IComponent {

    void onOpenActivity(String protocol, Tower<Map, Object> tower);

    void onOpenService(String protocol, Tower<Map, Object> tower);

    /** The activity PushWebVCBridge opens; null for the current one's class. */
    Class<?> getNewWebViewActivityClass();
}
