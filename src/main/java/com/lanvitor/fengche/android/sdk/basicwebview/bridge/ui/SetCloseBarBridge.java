/*
 * Held by the fragment and called from its title bar component. useDefaultUIBridge sets a text
 * version, and a subscribed bridge of this kind replaces it.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import android.view.View;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

/** The title bar's close item (page event SetCloseBar); onShow returns the view to click. */
public interface SetCloseBarBridge extends Bridge {

    View onShowClose(BasicWebViewTitleBar basicWebViewTitleBar);

    void onHideClose(BasicWebViewTitleBar basicWebViewTitleBar);
}
