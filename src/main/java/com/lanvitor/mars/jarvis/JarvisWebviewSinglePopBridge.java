/*
 * Bridge callable from page script that closes only the current webview by calling the fragment's
 * native back handling; it takes no data and never invokes its callback.
 */
package com.lanvitor.mars.jarvis;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;

public class JarvisWebviewSinglePopBridge extends JarvisWebviewJsBridge<Void,Void> {


    @Override
    public void onTriggered(JarvisWebviewFragment webviewFragment, String url, Void data, JsToNativeCallBack<Void> callBack) {
        //只关闭当前webview
        webviewFragment.onClickBackNative();
    }

    @Override
    public String nameOfBridge() {
        // The class's simple name serves as this bridge's identifier.
        return "JarvisWebviewSinglePopBridge";
    }

}
