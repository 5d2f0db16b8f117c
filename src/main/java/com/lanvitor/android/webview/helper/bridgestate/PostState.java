/*
 * Holds a named bridge event with its payload and an optional reply callback, and sends it to
 * JavaScript in a WebView through Jockey when process runs. A reply map from JavaScript is
 * converted to the callback's declared type and wrapped in a Tower before the callback receives
 * it.
 */
package com.lanvitor.android.webview.helper.bridgestate;

import android.webkit.WebView;

import com.jockey.Jockey;
import com.jockey.JockeyCallback;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.android.webview.helper.utils.InternalUtil;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

/**
 * javascript的bridgeState, 用于native 发送给 javascript
 */
public class PostState<T, C> implements State {

    private String bridge;
    private T data;
    private Callback<C> callback;
    private WebView webView;

    public PostState(String bridge, T data, Callback<C> callback) {
        this.bridge = bridge;
        this.data = data;
        this.callback = callback;
    }

    /**
     * This is the only way the target WebView gets set, so it should be called before process.
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }


    @Override
    public void process(Jockey jockey) {
        if (callback == null) {
            jockey.send(bridge, webView, data);
        } else {
            jockey.send(bridge, webView, data, new JockeyCallback() {
                @Override
                public void call(Map<Object, Object> data) {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    Type classType = callback.getClassType();
                    Tower tower;
                    // This is an exact class match only: if classType is an interface such as Map,
                    // no concrete reply class equals it, so the map goes through the JSON round
                    // trip below.
                    if (data.getClass() == classType) {
                        tower = new Tower(data);
                    } else {
                        String json = new JSONObject(data).toString();
                        C result = InternalUtil.getGson().fromJson(json, classType);
                        tower = new Tower(result);
                    }
                    callback.call(tower);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }
}
