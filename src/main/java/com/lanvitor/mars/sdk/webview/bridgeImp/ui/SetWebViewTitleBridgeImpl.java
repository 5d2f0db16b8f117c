/*
 * Applies a title the page requests. onSetTitle forwards the text to the title bar's changeTitle,
 * under the bridge name "SetWebViewTitleBridge".
 */
package com.lanvitor.mars.sdk.webview.bridgeImp.ui;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetWebViewTitleBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

/**
 * 响应H5发送的修改标题事件，设置页面标题。
 */
public class SetWebViewTitleBridgeImpl implements SetWebViewTitleBridge {

    public SetWebViewTitleBridgeImpl() {
    }

    @Override
    public void onSetTitle(BasicWebViewTitleBar basicWebViewTitleBar,String title) {
        // The title is passed on unchanged, with no null or empty check here.
        basicWebViewTitleBar.changeTitle(title);
    }

    @Override
    public String nameOfBridge() {
        return "SetWebViewTitleBridge";
    }
}
