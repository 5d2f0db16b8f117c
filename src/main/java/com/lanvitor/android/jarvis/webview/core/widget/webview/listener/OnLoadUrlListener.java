/*
 * JarvisWebview calls onChange from onPageStarted with the starting url, before its page callbacks
 * run.
 */
package com.lanvitor.android.jarvis.webview.core.widget.webview.listener;

/**
 * Told each url the web view starts to load.
 */
public interface OnLoadUrlListener {
    void onChange(String url);
}
