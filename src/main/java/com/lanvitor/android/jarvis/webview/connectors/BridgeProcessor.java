/*
 * Moves bridge calls between native code and the page through the web view's Jockey. sendBridge
 * sends a named event with data and relays the page's reply; dispatch converts an incoming payload
 * to the bridge's input type, runs the bridge and turns its result into the text Jockey returns.
 * The one shared instance holds no state.
 */
package com.lanvitor.android.jarvis.webview.connectors;

import com.jockey.JockeyCallback;
import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.callback.NativeToJsCallback;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;
import com.lanvitor.android.jarvis.webview.util.GsonUtil;
import com.lanvitor.android.jarvis.webview.util.LogUtil;

import java.util.Map;

/**
 * Carries bridge calls both ways over the web view's Jockey: a page's call to a registered
 * bridge, and a native call to a bridge of the page.
 */
public class BridgeProcessor {
    private static final BridgeProcessor INSTANCE = new BridgeProcessor();

    public static BridgeProcessor getInstance() {
        return INSTANCE;
    }

    /**
     * Calls the page's bridge with data; the page's answer reaches callback.
     */
    @SuppressWarnings("unchecked")
    public <T> void sendBridge(JarvisWebview webView, final String bridgeName, Object data,
                               final NativeToJsCallback<T> callback) {
        // The reply map is cast to T without a check, so a callback expecting another type fails
        // only where it uses the value.
        webView.getJockey().send(bridgeName, webView, data, new JockeyCallback() {
            @Override
            public void call(Map<Object, Object> payload) {
                // With no callback the page's reply is dropped.
                if (callback != null) {
                    callback.onCallBack(bridgeName, (T) payload);
                }
            }
        });
    }

    /**
     * Runs a page's call of bridge: payload parsed into the bridge's input type, the answer
     * handed back as JSON (text as it is).
     */
    @SuppressWarnings("unchecked")
    public void dispatch(JarvisWebviewFragment fragment, JarvisWebviewJsBridge bridge,
                         Map<Object, Object> payload, final com.jockey.JockeyHandler.OnCompletedListener listener) {
        Object data = null;
        // Bridges whose input type is Void get null data; others get the payload map round-tripped
        // through JSON so its keys fill that type's fields by name.
        if (bridge.inputType() != Void.class) {
            data = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(payload), bridge.inputType());
        }
        try {
            bridge.onTriggered(fragment, fragment.getWebView().getPageUrl(), data, new JsToNativeCallBack<Object>() {
                @Override
                public void callBack(Object result) {
                    // A String result is returned as it is and null stays null; anything else is
                    // serialised to JSON.
                    listener.onCompleted(result == null || result instanceof String
                            ? (String) result : GsonUtil.getGson().toJson(result));
                }
            });
        } catch (Exception e) {
            LogUtil.instance().e(bridge.nameOfBridge(), e.getMessage());
        }
    }
}
