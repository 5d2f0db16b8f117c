// Stand-in for the Jockey JS event bus (not served by any registry): the API the project calls.
package com.jockey;

import android.webkit.WebView;

/** Passes named events between the page's JavaScript and Java, with answers both ways. */
public interface Jockey {

    void on(String type, JockeyHandler handler);

    void off(String type);

    void send(String type, WebView webView);

    void send(String type, WebView webView, Object data);

    void send(String type, WebView webView, JockeyCallback callback);

    void send(String type, WebView webView, Object data, JockeyCallback callback);

    void setOnInterceptEventListener(OnInterceptEventListener listener);

    /** Asked for an event that has no handler; returns true once it has registered one. */
    interface OnInterceptEventListener {
        boolean onIntercept(String event);
    }
}
