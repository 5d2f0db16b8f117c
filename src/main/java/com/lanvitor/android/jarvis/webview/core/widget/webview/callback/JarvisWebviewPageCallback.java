/*
 * JarvisWebview calls each registered callback in the order added; onPageError fires only for
 * main-frame failures, and onPageProgress takes values from 0 to 100.
 */
package com.lanvitor.android.jarvis.webview.core.widget.webview.callback;

/**
 * Load stages of the page in a JarvisWebview.
 */
public interface JarvisWebviewPageCallback {
    void onPageTitle(String title);

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onPageProgress(int newProgress);

    void onPageError(int errorCode, String description, String failingUrl);
}
