/*
 * Answers web content with the host map from SCConfig and a fixed "release" env, sent back through
 * the callback. The incoming parameters are ignored.
 */
package com.lanvitor.mars.bridge;

import androidx.annotation.NonNull;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.sdk.config.SCConfig;

import java.util.HashMap;
import java.util.Map;

public class JarvisUserBridge extends JarvisWebviewJsBridge<Map, Map> {

    private static final String HOST = "hostMap";

    private static final String ENV = "env";

    @Override
    public void onTriggered(JarvisWebviewFragment jarvisWebviewFragment, String s, Map map, JsToNativeCallBack<Map> jsToNativeCallBack) {
        Map webviewMap = new HashMap();
        webviewMap.put(HOST, SCConfig.with().getHostMap());
        // The env value is a constant, so web content always sees "release" here.
        webviewMap.put(ENV,"release");
        jsToNativeCallBack.callBack(webviewMap);
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        // Web content calls this bridge by the name "ClientUserBridge", not by the class name.
        return "ClientUserBridge";
    }
}
