/*
 * Shows or hides the title bar's close item when the page asks. onShowClose displays that item
 * with the common close icon and returns it as the view for the caller. onHideClose hides the same
 * item.
 */
package com.lanvitor.mars.sdk.webview.bridgeImp.ui;

import android.view.View;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetCloseBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicTitleBarItem;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;
import com.lanvitor.mars.webview.R;

/**
 * 显示关闭按钮
 */
public class SetCloseBarBridgeImp implements SetCloseBarBridge {

    @Override
    public View onShowClose(BasicWebViewTitleBar basicWebViewTitleBar) {
        BasicTitleBarItem closeItem = basicWebViewTitleBar.getCloseItem();
        basicWebViewTitleBar.showItem(closeItem, R.drawable.webview_ic_common_close);
        // The view returned here is the same item that onHideClose hides later.
        return closeItem;
    }

    @Override
    public void onHideClose(BasicWebViewTitleBar basicWebViewTitleBar) {
        basicWebViewTitleBar.hideItem(basicWebViewTitleBar.getCloseItem());
    }

    @Override
    public String nameOfBridge() {
        return "SetCloseBarBridge";
    }
}
