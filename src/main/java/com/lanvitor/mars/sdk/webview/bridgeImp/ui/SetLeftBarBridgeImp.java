/*
 * Controls the title bar's left item. onShowBack shows a close icon when the menu title is "关闭"
 * and a back icon otherwise, but on the main page it shows nothing and returns null. onHideBack
 * hides the same item.
 */
package com.lanvitor.mars.sdk.webview.bridgeImp.ui;

import android.view.View;

import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetLeftBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicTitleBarItem;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;
import com.lanvitor.mars.webview.R;

/**
 *
 * 显示返回按钮
 */
public class SetLeftBarBridgeImp implements SetLeftBarBridge {

    /**
     * Fixed at construction; when true, onShowBack never touches the title bar.
     */
    private final boolean isMainpPage;

    public SetLeftBarBridgeImp(boolean isMainpPage) {

        this.isMainpPage = isMainpPage;
    }

    @Override
    public View onShowBack(BasicWebViewTitleBar basicWebViewTitleBar, MenuItem menu) {
        // Returning null leaves the left item untouched, so callers must accept a null view.
        if (isMainpPage) {
            // 主页面不显示返回按钮
            return null;
        }

        BasicTitleBarItem leftItem = basicWebViewTitleBar.getLeftItem();
        // The title must match the literal exactly: "关闭" picks the close icon, and any other
        // title, including null, picks the back icon.
        if ("关闭".equals(menu.getTitle())) {
            basicWebViewTitleBar.showItem(leftItem, R.drawable.webview_ic_common_close);
        } else {
            basicWebViewTitleBar.showItem(leftItem, R.drawable.webview_ic_common_back);
        }
        return leftItem;
    }

    /**
     * 隐藏返回按钮
     */
    @Override
    public void onHideBack(BasicWebViewTitleBar basicWebViewTitleBar) {
        basicWebViewTitleBar.hideItem(basicWebViewTitleBar.getLeftItem());
    }

    @Override
    public String nameOfBridge() {
        return "SetLeftBarBridge";
    }
}
