// Stand-in for the Jockey JS bridge library (not served by any registry): the members the
// project calls, with a small working transport. Pages send "jockey://<type>/<id>?<json>";
// native answers and events go back through Jockey.triggerCallback / Jockey.trigger in the page.
package com.jockey;

import android.webkit.WebView;

public interface Jockey {
    String SCHEME = "jockey";

    void on(String type, JockeyHandler handler);

    void off(String type);

    void send(String type, WebView toWebView);

    void send(String type, WebView toWebView, Object withPayload);

    void send(String type, WebView toWebView, JockeyCallback complete);

    void send(String type, WebView toWebView, Object withPayload, JockeyCallback complete);

    /** Handles a page's message URL; false when the URL is not a Jockey message. */
    boolean handleUrl(WebView webView, String url);
}
