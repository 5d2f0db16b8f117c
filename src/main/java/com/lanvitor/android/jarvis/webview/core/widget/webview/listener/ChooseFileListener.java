/*
 * JarvisWebview forwards its WebChromeClient file-chooser call to onShowFileChooser and returns
 * that answer to WebView; the other methods carry the host's activity and permission results back
 * to the listener.
 */
package com.lanvitor.android.jarvis.webview.core.widget.webview.listener;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Serves the page's file inputs; the fragment hands it its activity and permission results.
 */
public interface ChooseFileListener {
    void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture);

    /**
     * Returning true means the listener has taken filePathCallback and must later complete it.
     */
    boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                              WebChromeClient.FileChooserParams fileChooserParams);

    boolean operateActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
