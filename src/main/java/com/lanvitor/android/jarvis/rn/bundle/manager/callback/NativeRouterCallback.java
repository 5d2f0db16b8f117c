/*
 * Receives a route protocol string to act on natively.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager.callback;

public interface NativeRouterCallback {
    void onRoute(String protocol);
}
