/*
 * Holds the action number for an alert's answer; 0 until set.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

public class AlertBridgeResultItem {
    private int action;

    public void setAction(int action) {
        this.action = action;
    }
}
