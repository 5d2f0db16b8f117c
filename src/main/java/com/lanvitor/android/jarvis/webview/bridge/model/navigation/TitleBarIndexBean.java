/*
 * An immutable pair of index and mode strings; JarvisWebviewFragment.deleteButton reads them to
 * hide the lead button or the n-th tail button.
 */
package com.lanvitor.android.jarvis.webview.bridge.model.navigation;

/**
 * Addresses a title bar button: its 1-based index on the side given by mode.
 */
public class TitleBarIndexBean {
    private final String index;
    private final String mode;

    public TitleBarIndexBean(String index, String mode) {
        this.index = index;
        this.mode = mode;
    }

    public String getIndex() {
        return index;
    }

    public String getMode() {
        return mode;
    }
}
