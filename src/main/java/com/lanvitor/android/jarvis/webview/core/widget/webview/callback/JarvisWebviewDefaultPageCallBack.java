/*
 * Implements every JarvisWebviewPageCallback method with an empty body, so a subclass passed to
 * JarvisWebview.addPageCallback needs only the stages it reacts to.
 */
package com.lanvitor.android.jarvis.webview.core.widget.webview.callback;

/**
 * A page callback that ignores every stage; override the ones wanted.
 */
public class JarvisWebviewDefaultPageCallBack implements JarvisWebviewPageCallback {
    @Override
    public void onPageTitle(String title) {
    }

    @Override
    public void onPageStarted(String url) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageProgress(int newProgress) {
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }
}
