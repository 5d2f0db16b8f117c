/*
 * Called from the fragment's title bar component with the bound bar. The fragment returns a null
 * view while no right bridge is subscribed, and useDefaultUIBridge sets no version of this.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import android.view.View;

import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

/** The title bar's right item (page event SetRightBar); onShow returns the view to click. */
public interface SetRightBarBridge extends Bridge {

    View onShowRight(BasicWebViewTitleBar basicWebViewTitleBar, MenuItem menuItem);

    void onHideRight(BasicWebViewTitleBar basicWebViewTitleBar);
}
