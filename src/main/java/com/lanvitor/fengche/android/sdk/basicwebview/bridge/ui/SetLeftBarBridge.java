/*
 * Called with a fresh, empty MenuItem as soon as it is subscribed to a fragment that has a bound
 * title bar, so onShowBack must cope with a menu that has no title.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import android.view.View;

import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

/** The title bar's back item (page event SetLeftBar); onShow returns the view to click. */
public interface SetLeftBarBridge extends Bridge {

    View onShowBack(BasicWebViewTitleBar basicWebViewTitleBar, MenuItem menu);

    void onHideBack(BasicWebViewTitleBar basicWebViewTitleBar);
}
