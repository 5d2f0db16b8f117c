/*
 * Extends WebView so that every page event passes through two inner clients installed in the
 * constructor. Client routes navigations first to the Jockey instance and then to an optional
 * listener, answers resource requests from BundleManager unless the options forbid it, and reports
 * start, finish and main-frame errors. ChromeClient reports title and progress and forwards file
 * choosers and permission prompts to their listeners. mPageUrl is kept current from both explicit
 * loadUrl calls and onPageStarted; listeners are single slots that a new setter replaces, while
 * page callbacks accumulate in order.
 */
package com.lanvitor.android.jarvis.webview.core.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jockey.DefaultJockeyImpl;
import com.jockey.Jockey;
import com.lanvitor.android.jarvis.webview.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewOptions;
import com.lanvitor.android.jarvis.webview.core.widget.webview.callback.JarvisWebviewPageCallback;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.ChooseFileListener;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.OnLoadUrlListener;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.OnShouldOverrideUrlLoadingListener;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.PermissionRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The container's WebView: JavaScript on, the page's Jockey messages handed to its Jockey, load
 * stages told to the page callbacks, local bundles answering requests unless the options forbid.
 */
public class JarvisWebview extends WebView {
    /**
     * Used in two places: the navigation hook lets it claim urls, and onPageFinished hands it each
     * finished page.
     */
    private final DefaultJockeyImpl mJockey = new DefaultJockeyImpl();
    private final List<JarvisWebviewPageCallback> mPageCallbacks = new ArrayList<>();
    /**
     * Starts with the defaults so shouldInterceptRequest has options before
     * setJarvisWebviewOptions is called; that setter must likewise be given a non-null value.
     */
    private JarvisWebviewOptions mOptions = JarvisWebviewOptions.create();
    private OnLoadUrlListener mOnLoadUrlListener;
    private OnShouldOverrideUrlLoadingListener mOnShouldOverrideUrlLoadingListener;
    private PermissionRequestListener mPermissionRequestListener;
    private ChooseFileListener mChooseFileListener;
    private String mPageUrl;

    @SuppressLint("SetJavaScriptEnabled")
    public JarvisWebview(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Installed here so every instance routes events through them; a later setWebViewClient or
        // setWebChromeClient would cut off Jockey, page callbacks, bundle answers, file choosers
        // and permission forwarding.
        setWebViewClient(new Client());
        setWebChromeClient(new ChromeClient());
    }

    @Override
    public void loadUrl(String url) {
        // javascript: urls run a script in the current page rather than open a new one, so they
        // leave the recorded page url alone; a null url also passes through unrecorded.
        if (url != null && !url.startsWith("javascript:")) {
            mPageUrl = url;
        }
        super.loadUrl(url);
    }

    /** The page's url: the last page loaded or started, scripts run in it aside. */
    public String getPageUrl() {
        return mPageUrl;
    }

    public Jockey getJockey() {
        return mJockey;
    }

    public void addPageCallback(JarvisWebviewPageCallback callback) {
        mPageCallbacks.add(callback);
    }

    public void setJarvisWebviewOptions(JarvisWebviewOptions options) {
        mOptions = options;
    }

    public void setOnLoadUrlListener(OnLoadUrlListener listener) {
        mOnLoadUrlListener = listener;
    }

    public void setOnShouldOverrideUrlLoadingListener(OnShouldOverrideUrlLoadingListener listener) {
        mOnShouldOverrideUrlLoadingListener = listener;
    }

    public void setPermissionRequestListener(PermissionRequestListener listener) {
        mPermissionRequestListener = listener;
    }

    public void setChooseFileListener(ChooseFileListener listener) {
        mChooseFileListener = listener;
    }

    public ChooseFileListener getChooseFileListener() {
        return mChooseFileListener;
    }

    private class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Jockey gets first pick; true means the url was one of its messages and the WebView
            // must not navigate to it.
            if (mJockey.handle(view, url)) {
                return true;
            }
            // With no listener this returns false and the WebView loads the url itself.
            return mOnShouldOverrideUrlLoadingListener != null
                    && mOnShouldOverrideUrlLoadingListener.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // WebView calls this off the UI thread for every resource, and a null answer makes it
            // fetch from the network; forbidding intercept therefore sends every request to the
            // network, otherwise BundleManager decides per url.
            return mOptions.forbidNetIntercept ? null : BundleManager.requireLocalH5Response(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Also catches navigations the page starts itself, such as links and redirects, that
            // never pass through loadUrl.
            mPageUrl = url;
            if (mOnLoadUrlListener != null) {
                mOnLoadUrlListener.onChange(url);
            }
            for (JarvisWebviewPageCallback callback : mPageCallbacks) {
                callback.onPageStarted(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Jockey is handed the finished page before the callbacks run, since each new document
            // starts without what was injected into the previous one.
            mJockey.inject(view);
            for (JarvisWebviewPageCallback callback : mPageCallbacks) {
                callback.onPageFinished(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures are reported; a failed image or script inside a loaded page
            // is ignored. This request-based form is the one WebView calls from API 23 on.
            if (request.isForMainFrame()) {
                for (JarvisWebviewPageCallback callback : mPageCallbacks) {
                    // getDescription() is a CharSequence; String.valueOf turns it into text, and a
                    // null into "null".
                    callback.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()),
                            request.getUrl().toString());
                }
            }
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            for (JarvisWebviewPageCallback callback : mPageCallbacks) {
                callback.onPageTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and is reported several times per load.
            for (JarvisWebviewPageCallback callback : mPageCallbacks) {
                callback.onPageProgress(newProgress);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning false tells WebView no chooser was opened; returning true obliges the
            // listener to complete filePathCallback, with null on cancel, before another chooser
            // can open.
            return mChooseFileListener != null
                    && mChooseFileListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (mPermissionRequestListener != null) {
                mPermissionRequestListener.onPermissionRequest(request);
            } else {
                // With no listener the request is denied at once rather than left pending.
                request.deny();
            }
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            if (mPermissionRequestListener != null) {
                mPermissionRequestListener.onPermissionRequestCanceled(request);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (mPermissionRequestListener != null) {
                mPermissionRequestListener.onGeolocationPermissionsShowPrompt(origin, callback);
            } else {
                // Denies location for this origin without retaining the choice, so the page is
                // asked again next time.
                callback.invoke(origin, false, false);
            }
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            if (mPermissionRequestListener != null) {
                mPermissionRequestListener.onGeolocationPermissionsHidePrompt();
            }
        }
    }
}
