/*
 * Holds a protocol name with its map data; both are null when absent.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import java.util.Map;

public class ProtocolItem {
    private String protocol;
    private Map<String, Object> data;

    public String getProtocol() {
        return protocol;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
