/*
 * Groups the buttons for one side of the title bar, pairing a mode string with a list of button
 * items, both set through setters.
 */
package com.lanvitor.android.jarvis.webview.bridge.model.navigation;

import java.util.List;

/**
 * The buttons of one side of the title bar: mode is "leadMode" or "tailMode".
 */
public class TitleBarButton {
    private String mode;
    private List<TitleBarButtonItem> btn;

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setBtn(List<TitleBarButtonItem> btn) {
        this.btn = btn;
    }
}
