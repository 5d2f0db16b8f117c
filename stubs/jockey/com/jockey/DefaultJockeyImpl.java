// Stand-in for the Jockey JS event bus (not served by any registry). Own transport:
// the page opens jockey://<event>/<id>?<encoded JSON> (an answer to a Java event uses the event "callback");
// Java calls Jockey.trigger(event, id, data) and Jockey.triggerCallback(id, data) in the page.
package com.jockey;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultJockeyImpl implements Jockey {

    private static final String PREFIX = "jockey://";
    private static final String CALLBACK = "callback";

    /** The page side of the bus; a page that brings its own Jockey keeps it. */
    public static final String SCRIPT = "(function(){if(window.Jockey)return;var n=0,cbs={},hs={};"
            + "function go(t,id,p){var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='jockey://'+t+'/'+id+'?'+encodeURIComponent(JSON.stringify(p===undefined?null:p));"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.parentNode.removeChild(f);},0);}"
            + "window.Jockey={send:function(t,p,cb){var id=++n;if(cb)cbs[id]=cb;go(t,id,p);},"
            + "on:function(t,h){hs[t]=h;},off:function(t){delete hs[t];},"
            + "trigger:function(t,id,p){var h=hs[t];if(!h){go('callback',id,null);return;}"
            + "h(p,function(r){go('callback',id,r);});},"
            + "triggerCallback:function(id,r){var cb=cbs[id];delete cbs[id];if(cb)cb(r);}};})();";

    private final Gson gson = new Gson();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, JockeyHandler> handlers = new HashMap<>();
    private final Map<Integer, JockeyCallback> callbacks = new HashMap<>();
    private int nextId;
    private boolean encodeData;
    private OnInterceptEventListener interceptListener;

    /** When set, data goes to the page URI-encoded and is decoded there. */
    public void setEncodeData(boolean encodeData) {
        this.encodeData = encodeData;
    }

    @Override
    public void on(String type, JockeyHandler handler) {
        handlers.put(type, handler);
    }

    @Override
    public void off(String type) {
        handlers.remove(type);
    }

    @Override
    public void send(String type, WebView webView) {
        send(type, webView, null, null);
    }

    @Override
    public void send(String type, WebView webView, Object data) {
        send(type, webView, data, null);
    }

    @Override
    public void send(String type, WebView webView, JockeyCallback callback) {
        send(type, webView, null, callback);
    }

    @Override
    public void send(String type, WebView webView, Object data, JockeyCallback callback) {
        int id = ++nextId;
        if (callback != null) {
            callbacks.put(id, callback);
        }
        String json = data == null ? null : data instanceof String ? (String) data : gson.toJson(data);
        run(webView, "Jockey.trigger(" + gson.toJson(type) + "," + id + "," + literal(json) + ")");
    }

    @Override
    public void setOnInterceptEventListener(OnInterceptEventListener listener) {
        interceptListener = listener;
    }

    /** Loads the page side of the bus into the page. */
    public void inject(WebView webView) {
        run(webView, SCRIPT);
    }

    /** Takes a URL the page opened: true for a jockey:// URL, which is handled here. */
    public boolean handle(final WebView webView, String url) {
        if (url == null || !url.startsWith(PREFIX)) {
            return false;
        }
        String rest = url.substring(PREFIX.length());
        int q = rest.indexOf('?');
        String query = q < 0 ? "" : Uri.decode(rest.substring(q + 1));
        String[] path = (q < 0 ? rest : rest.substring(0, q)).split("/");
        if (path.length < 2) {
            return true;
        }
        String type = path[0];
        final String id = path[1];
        Map<Object, Object> payload = parse(query);
        if (CALLBACK.equals(type)) {
            JockeyCallback callback = id.matches("\\d{1,9}") ? callbacks.remove(Integer.valueOf(id)) : null;
            if (callback != null) {
                callback.call(payload);
            }
            return true;
        }
        JockeyHandler handler = handlers.get(type);
        if (handler == null && interceptListener != null && interceptListener.onIntercept(type)) {
            handler = handlers.get(type);
        }
        if (handler != null) {
            handler.perform(payload, new JockeyHandler.OnCompletedListener() {
                @Override
                public void onCompleted(String data) {
                    run(webView, "Jockey.triggerCallback(" + gson.toJson(id) + "," + literal(data) + ")");
                }
            });
        }
        return true;
    }

    private Map<Object, Object> parse(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonObject()) {
                return gson.fromJson(element, new TypeToken<Map<Object, Object>>() {
                }.getType());
            }
        } catch (RuntimeException ignored) {
            // not JSON: no payload
        }
        return new LinkedHashMap<>();
    }

    /** A JSON text as a JavaScript value; any other text as a string. */
    private String literal(String data) {
        if (data == null) {
            return "null";
        }
        String t = data.trim();
        boolean json = !t.isEmpty() && ("{[\"".indexOf(t.charAt(0)) >= 0 || t.matches("-?\\d[\\d.eE+-]*|true|false|null"));
        String value = json ? t : gson.toJson(data);
        return encodeData ? "JSON.parse(decodeURIComponent(" + gson.toJson(Uri.encode(value)) + "))" : value;
    }

    private void run(final WebView webView, final String script) {
        if (webView == null) {
            return;
        }
        Runnable load = new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + script);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            load.run();
        } else {
            main.post(load);
        }
    }
}
