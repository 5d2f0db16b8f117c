/*
 * Wraps a WebView so a host can attach one Jockey bus, any number of page callbacks, and single
 * console, scroll and file-choice listeners. TowerClient and TowerChromeClient, set in the
 * constructor, receive the engine's events and fan them out to these fields, and resource requests
 * go to requestIntercept when it is set. Choosing a file is a round trip: onShowFileChooser stores
 * the page's callback and asks the listener to start a picker with REQ_CHOOSE_FILE, then the host
 * must pass its activity result to onActivityResult, which answers that callback and clears it.
 */
package com.lanvitor.towerwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jockey.DefaultJockeyImpl;
import com.jockey.Jockey;
import com.lanvitor.towerwebview.callback.DefaultPageCallback;
import com.lanvitor.towerwebview.callback.IConsoleMessageListener;
import com.lanvitor.towerwebview.callback.OnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The Tower container's WebView: carries the page's Jockey bus, reports page events to its
 * callbacks, lets requests be answered locally and picks files for the page.
 */
public class TowerWebView extends WebView {

    /**
     * The request code handed to the choose-file listener; onActivityResult ignores any other
     * code, so the host must start its picker with this one.
     */
    private static final int REQ_CHOOSE_FILE = 0x7F00;

    /**
     * Consulted on every resource request: a non-null response is served in place of the load, and
     * leaving the field null lets every request load normally.
     */
    public RequestIntercept requestIntercept;

    private final DefaultJockeyImpl mJockey = new DefaultJockeyImpl();
    /**
     * Callbacks run in the order they were added; the same callback added twice runs twice.
     */
    private final List<DefaultPageCallback> mPageCallbacks = new ArrayList<>();
    private onChooseFileListener mChooseFileListener;
    private IConsoleMessageListener mConsoleMessageListener;
    private OnScrollListener mOnScrollListener;
    /**
     * The page's pending file-input answer, non-null only between onShowFileChooser and the
     * matching result.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    public interface onChooseFileListener {
        void onChooseFile(int requestCode);
    }

    public interface RequestIntercept {
        WebResourceResponse intercept(WebView webView, String url);
    }

    public TowerWebView(Context context) {
        this(context, null);
    }

    public TowerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Both clients are set here, so replacing them later with setWebViewClient or
        // setWebChromeClient would stop Jockey handling and every callback below.
        setWebViewClient(new TowerClient());
        setWebChromeClient(new TowerChromeClient());
    }

    public Jockey getJockey() {
        return mJockey;
    }

    public void addPageCallback(DefaultPageCallback callback) {
        mPageCallbacks.add(callback);
    }

    public void setChooseFileListener(onChooseFileListener listener) {
        mChooseFileListener = listener;
    }

    public void setConsoleMessageListener(IConsoleMessageListener listener) {
        mConsoleMessageListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        // The setting asks whether a user gesture is needed, so it takes the inverse:
        // setAutoPlay(true) lets media start without a tap.
        getSettings().setMediaPlaybackRequiresUserGesture(!autoPlay);
    }

    /** Hands the files picked for the page's file input back to it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other requests, or results that arrive when no page is waiting, are left to
        // the caller.
        if (requestCode != REQ_CHOOSE_FILE || mFilePathCallback == null) {
            return;
        }
        Uri[] result = null;
        // A cancelled pick or an empty intent leaves the result null, which the page receives as
        // no file chosen.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Several picks arrive as ClipData and a single pick as the data URI; ClipData is
            // checked first so that a multi-pick isn't cut down to one file.
            if (data.getClipData() != null) {
                result = new Uri[data.getClipData().getItemCount()];
                for (int i = 0; i < result.length; i++) {
                    result[i] = data.getClipData().getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                result = new Uri[]{data.getData()};
            }
        }
        mFilePathCallback.onReceiveValue(result);
        // Cleared so that the callback is answered only once and a later result with this code is
        // ignored.
        mFilePathCallback = null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    private class TowerClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // True means Jockey took the URL as a bridge message, so the WebView must not navigate
            // to it.
            return mJockey.handle(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The newer overload forwards to the string one, so both API levels follow one path.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Iterates over a copy, so a callback that adds another callback while being notified
            // doesn't cause a ConcurrentModificationException.
            for (DefaultPageCallback callback : new ArrayList<>(mPageCallbacks)) {
                callback.onPageStarted(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bus is injected after every finished page, before the callbacks hear of it.
            mJockey.inject(view);
            for (DefaultPageCallback callback : new ArrayList<>(mPageCallbacks)) {
                callback.onPageFinished(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            for (DefaultPageCallback callback : new ArrayList<>(mPageCallbacks)) {
                callback.onPageError(errorCode, description, failingUrl);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Returning null lets the WebView fetch the resource itself.
            return requestIntercept == null ? null : requestIntercept.intercept(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return shouldInterceptRequest(view, request.getUrl().toString());
        }
    }

    private class TowerChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            for (DefaultPageCallback callback : new ArrayList<>(mPageCallbacks)) {
                callback.onPageTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            for (DefaultPageCallback callback : new ArrayList<>(mPageCallbacks)) {
                callback.onPageProgress(newProgress);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (mConsoleMessageListener != null) {
                mConsoleMessageListener.onConsoleMessage(consoleMessage);
            }
            // The listener only observes; the default handling still decides the return value.
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // With no listener, no picker can be started, so returning false declines and the
            // WebView shows no chooser.
            if (mChooseFileListener == null) {
                return false;
            }
            // An earlier request that is still waiting is answered with null first, so that input
            // is released before its callback is dropped.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;
            mChooseFileListener.onChooseFile(REQ_CHOOSE_FILE);
            // Returning true promises that mFilePathCallback will be answered later, through
            // onActivityResult.
            return true;
        }
    }
}
