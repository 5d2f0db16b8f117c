/*
 * The page's action string, null when absent.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

public class ControlWebVCItem {
    private String action;

    public String getAction() {
        return action;
    }
}
