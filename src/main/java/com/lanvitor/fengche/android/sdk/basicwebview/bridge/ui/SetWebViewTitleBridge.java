/*
 * The default version from useDefaultUIBridge only calls changeTitle on the bar. A subscribed
 * bridge of this kind replaces it.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

/** The title: the page's own and the one it sets (page event SetWebViewTitle). */
public interface SetWebViewTitleBridge extends Bridge {
    void onSetTitle(BasicWebViewTitleBar basicWebViewTitleBar, String title);
}
