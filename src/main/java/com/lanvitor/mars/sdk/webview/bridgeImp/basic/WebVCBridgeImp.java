/*
 * Names MarsWebViewActivity as the class to use when the page pushes a new web screen.
 */
package com.lanvitor.mars.sdk.webview.bridgeImp.basic;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc.PushWebVCBridge;
import com.lanvitor.mars.sdk.webview.ui.MarsWebViewActivity;

/**
 * Description 获取新WebActivity
 */
public class WebVCBridgeImp implements PushWebVCBridge {
    @Override
    public Class<?> newWebVCClassName() {
        // This returns the class itself, not an instance.
        return MarsWebViewActivity.class;
    }

    @Override
    public String nameOfBridge() {
        return "PushWebVCBridge";
    }
}
