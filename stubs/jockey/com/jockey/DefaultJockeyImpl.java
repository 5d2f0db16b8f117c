// Stand-in for the Jockey JS bridge library: the transport described in Jockey.
package com.jockey;

import android.net.Uri;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class DefaultJockeyImpl implements Jockey {
    private static final String CALLBACK = "__callback";

    private final Map<String, JockeyHandler> mHandlers = new HashMap<>();
    private final Map<Integer, JockeyCallback> mCallbacks = new HashMap<>();
    private final Gson mGson = new Gson();
    private int mNextId = 0;

    @Override
    public void on(String type, JockeyHandler handler) {
        mHandlers.put(type, handler);
    }

    @Override
    public void off(String type) {
        mHandlers.remove(type);
    }

    @Override
    public void send(String type, WebView toWebView) {
        send(type, toWebView, null, null);
    }

    @Override
    public void send(String type, WebView toWebView, Object withPayload) {
        send(type, toWebView, withPayload, null);
    }

    @Override
    public void send(String type, WebView toWebView, JockeyCallback complete) {
        send(type, toWebView, null, complete);
    }

    @Override
    public void send(String type, WebView toWebView, Object withPayload, JockeyCallback complete) {
        int id = mNextId++;
        if (complete != null) {
            mCallbacks.put(id, complete);
        }
        toWebView.evaluateJavascript(String.format("Jockey.trigger(%s, %d, %s)",
                mGson.toJson(type), id, mGson.toJson(withPayload)), null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean handleUrl(final WebView webView, String url) {
        Uri uri = Uri.parse(url);
        if (!SCHEME.equals(uri.getScheme())) {
            return false;
        }
        String type = uri.getHost();
        final String id = uri.getLastPathSegment();
        Map<Object, Object> payload = uri.getEncodedQuery() == null ? null
                : mGson.fromJson(Uri.decode(uri.getEncodedQuery()), Map.class);
        if (payload == null) {
            payload = new HashMap<>();
        }
        if (CALLBACK.equals(type)) {
            JockeyCallback callback = mCallbacks.remove(Integer.valueOf(id));
            if (callback != null) {
                callback.call(payload);
            }
            return true;
        }
        JockeyHandler handler = mHandlers.get(type);
        if (handler != null) {
            handler.perform(payload, new JockeyHandler.OnCompletedListener() {
                @Override
                public void onCompleted(String data) {
                    webView.evaluateJavascript(String.format("Jockey.triggerCallback(%s, %s)",
                            mGson.toJson(id), mGson.toJson(data)), null);
                }
            });
        }
        return true;
    }
}
