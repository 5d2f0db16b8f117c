/*
 * An immutable value for one title bar button: text, icon, index and action, all strings fixed in
 * the constructor and not exposed by any getter.
 */
package com.lanvitor.android.jarvis.webview.bridge.model.navigation;

/**
 * One button of the title bar.
 */
public class TitleBarButtonItem {
    private final String text;
    private final String icon;
    private final String index;
    private final String action;

    public TitleBarButtonItem(String text, String icon, String index, String action) {
        this.text = text;
        this.icon = icon;
        this.index = index;
        this.action = action;
    }
}
