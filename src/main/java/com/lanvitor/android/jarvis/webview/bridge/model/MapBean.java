/*
 * Holds the page's keyword, null when absent.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

public class MapBean {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
