/*
 * Answers the JS bridge "JarvisStorageBridge" by reading the value stored under "arrBoth" through
 * RNUtil and sending it back as {arrBoth: value}. The incoming parameters are ignored.
 */
package com.lanvitor.mars.bridge;

import androidx.annotation.NonNull;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.mars.App;
import com.lanvitor.mars.utils.RNUtil;

import java.util.HashMap;
import java.util.Map;

public class JarvisStorageBridge extends JarvisWebviewJsBridge<Map, Map> {

    private static final String ArrBoth = "arrBoth";

    @Override
    public void onTriggered(JarvisWebviewFragment jarvisWebviewFragment, String s, Map map, JsToNativeCallBack<Map> jsToNativeCallBack) {
        Map webviewMap = new HashMap();
        // The application context is used instead of the fragment's, so the read does not depend
        // on the fragment's activity.
        String value = RNUtil.getRNAsyncStorage(App.getApplication().getApplicationContext(), ArrBoth);
        webviewMap.put(ArrBoth, value);
        jsToNativeCallBack.callBack(webviewMap);
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return "JarvisStorageBridge";
    }
}
