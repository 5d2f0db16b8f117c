// Stand-in for JsBridge (com.github.lzyzsd), which no reachable registry serves. Own transport: the page
// opens yy://message/<encoded JSON {handlerName, data, callbackId | responseId, responseData}>; Java calls
// WebViewJavascriptBridge._handleMessageFromNative(<JSON>) in the page.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String SCHEME = "yy://";

    /** The page side of the bridge; a page that brings its own keeps it. */
    static final String SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;var n=0,cbs={},hs={};"
            + "function go(m){var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='yy://message/'+encodeURIComponent(JSON.stringify(m));document.documentElement.appendChild(f);"
            + "setTimeout(function(){f.parentNode.removeChild(f);},0);}"
            + "window.WebViewJavascriptBridge={callHandler:function(h,d,cb){var m={handlerName:h,data:d};"
            + "if(cb){m.callbackId='js_'+(++n);cbs[m.callbackId]=cb;}go(m);},registerHandler:function(h,f){hs[h]=f;},"
            + "_handleMessageFromNative:function(m){if(m.responseId){var cb=cbs[m.responseId];delete cbs[m.responseId];"
            + "if(cb)cb(m.responseData);return;}var h=hs[m.handlerName];if(h)h(m.data,function(r){"
            + "if(m.callbackId)go({responseId:m.callbackId,responseData:r});});}};})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private int nextId;

    public BridgeWebView(Context context) {
        super(context);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String id = "java_" + (++nextId);
                callbacks.put(id, callBack);
                message.put("callbackId", id);
            }
        } catch (JSONException ignored) {
        }
        send(message);
    }

    private void send(JSONObject message) {
        loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative(" + message + ");");
    }

    /** A message from the page: an answer to a Java call, or a call of a handler. */
    void handleBridgeUrl(String url) {
        JSONObject message;
        try {
            // Each page message arrives whole in the URL, after the slash that follows the word
            // past the scheme; JsBridge instead has the page queue its messages and hand them over
            // in a later URL after Java asks for the queue.
            message = new JSONObject(Uri.decode(url.substring(url.indexOf('/', SCHEME.length()) + 1)));
        } catch (JSONException | StringIndexOutOfBoundsException e) {
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction callBack = callbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(message.optString("responseData", null));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        BridgeHandler handler = handlers.get(message.optString("handlerName"));
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            return;
        }
        handler.handler(message.optString("data", null), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject answer = new JSONObject();
                try {
                    answer.put("responseId", callbackId);
                    answer.put("responseData", data);
                } catch (JSONException ignored) {
                }
                send(answer);
            }
        });
    }
}
