/*
 * A single-method interface, so a lambda or anonymous class can be registered through
 * AbsTowerEmulation.subscribe.
 */
package com.lanvitor.sdk.webv.capture.tower.interfaces;

import java.util.Map;

/** Gets the data of a page event the capture plugin subscribed. */
public interface SubscribeCallback {
    void call(Map<String, String> data);
}
