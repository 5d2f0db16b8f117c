/*
 * Alert text from the page: title, message and the cancel and other labels; with no setters the
 * fields stay null unless filled by reflection.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

public class AlertBridgeItem {
    private String title;
    private String message;
    private String cancel;
    private String other;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCancel() {
        return cancel;
    }

    public String getOther() {
        return other;
    }
}
