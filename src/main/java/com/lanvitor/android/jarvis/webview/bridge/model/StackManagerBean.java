/*
 * Carries one tag string that can only be read; the class has no setter.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

public class StackManagerBean {
    private String tagStr;

    public String getTagStr() {
        return tagStr;
    }
}
