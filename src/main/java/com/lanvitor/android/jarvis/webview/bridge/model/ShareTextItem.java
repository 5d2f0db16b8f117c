/*
 * Holds the text of one share, set only through its setter.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

public class ShareTextItem {
    private String text;

    public void setText(String text) {
        this.text = text;
    }
}
