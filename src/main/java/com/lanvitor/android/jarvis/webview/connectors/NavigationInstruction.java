/*
 * The one title bar action offered to bridges: hiding a button picked by TitleBarIndexBean.
 */
package com.lanvitor.android.jarvis.webview.connectors;

import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarIndexBean;

/**
 * What bridges may do to the page's title bar.
 */
public interface NavigationInstruction {
    void deleteButton(TitleBarIndexBean indexBean);
}
