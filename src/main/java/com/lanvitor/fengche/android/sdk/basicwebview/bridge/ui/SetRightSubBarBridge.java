/*
 * Called only through the fragment's title bar component, with the bar given to bindUIBridge.
 * useDefaultUIBridge gives no version of it, so the second right item has no view until one is
 * subscribed.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import android.view.View;

import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

/** The title bar's second right item (page event SetRightSubBar); onShow returns the view to click. */
public interface SetRightSubBarBridge extends Bridge {

    View onShowSubRight(BasicWebViewTitleBar basicWebViewTitleBar, MenuItem menuItem);

    void onHideSubRight(BasicWebViewTitleBar basicWebViewTitleBar);
}
