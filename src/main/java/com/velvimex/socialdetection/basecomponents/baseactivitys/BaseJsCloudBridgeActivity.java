/*
 * Hosts a JavaScript-bridged web page inside a base screen. init() wires the bridge web view with
 * a default message handler, a Chrome client, the nested URL-intercepting client and fixed
 * settings, then calls the setView() hook for subclasses. Subclasses load pages through
 * setWebViewURL and exchange messages with page scripts through registerHandler and callHandler.
 * Each lifecycle, touch and key override brackets or precedes the superclass call with performance
 * instrumentation calls.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.socialdetection.R;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

/**
 * js 相互调用 webview
 *
 */
@NBSInstrumented
public class BaseJsCloudBridgeActivity extends BaseActivity {
    /**
     * Set by the generated view binder during onCreate; the fields are null before that and after
     * unbind.
     */
    @BindView(R.id.JsBridgeWebView)
    BridgeWebView JsBridgeWebView;
    @BindView(R.id.report_putargue)
    TextView reportPutargue;
    @BindView(R.id.report_comfirm)
    TextView reportComfirm;
    @BindView(R.id.report_bottom_ll)
    LinearLayout reportBottomLl;

    @Override
    protected void init() {
        initJsBridgeWebView();
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_base_js_cloud_bridge;
    }

    public void initJsBridgeWebView() {
        JsBridgeWebView.setDefaultHandler(new DefaultHandler());

        JsBridgeWebView.setWebChromeClient(new WebChromeClient());

        JsBridgeWebView.setWebViewClient(new MyWebViewClient(JsBridgeWebView));
        setWebViewSettings();

        // setView runs last, so a subclass override sees a web view whose handler, clients and
        // settings are already in place.
        setView();

    }

    /**
     * 子类覆盖这里 设置 布局
     */
    protected void setView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Binding happens only after super.onCreate returns, so the four view fields stay null
        // until then.
        ButterKnife.bind(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onClickToolbarLeft() {
        // The toolbar back button walks the page history first; it falls back to the base
        // behaviour only when there is no earlier page.
        if (JsBridgeWebView.canGoBack()) {
            JsBridgeWebView.goBack();
        } else {
            super.onClickToolbarLeft();
        }
    }


    private void setWebViewSettings() {
        WebSettings webSettings;

        // Without a bound web view, every setting below is skipped.
        if (JsBridgeWebView == null)
            return;
        // Mixed-content mode exists only from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings = JsBridgeWebView.getSettings();
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        JsBridgeWebView.getSettings().setLoadWithOverviewMode(true);
        JsBridgeWebView.getSettings().setBuiltInZoomControls(true);
        JsBridgeWebView.getSettings().setDisplayZoomControls(false);
        JsBridgeWebView.getSettings().setDomStorageEnabled(true);
        JsBridgeWebView.getSettings().setJavaScriptEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes of application cache.
        JsBridgeWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = "";

        // The path stays an empty string when no application context is available.
        if (getApplicationContext() != null)
            appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        JsBridgeWebView.getSettings().setAppCachePath(appCachePath);
        JsBridgeWebView.getSettings().setAllowFileAccess(true);
        JsBridgeWebView.getSettings().setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes the WebView fetch resources from the network rather than from its
        // cache, even though the app cache is enabled above.
        JsBridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * 加载 url
     *
     * @param liveUrl 要加载的 url
     */
    public void setWebViewURL(String liveUrl) {

        // When the web view is a View, the load is routed through the instrumentation wrapper,
        // which receives the same URL.
        if (!(JsBridgeWebView instanceof View))
            JsBridgeWebView.loadUrl(liveUrl);
        else {
            NBSWebLoadInstrument.loadUrl((View) JsBridgeWebView, liveUrl);
        }
    }

    public void registerHandler(String deployment, final BridgeHandler bridgeHandler) {
        JsBridgeWebView.registerHandler(deployment, bridgeHandler);
    }

    public void callHandler(String deployment, final CallBackFunction stringCallBackFunction) {
        // Every call sends the same fixed string as data; the caller chooses only the handler name
        // and the callback that receives the page's reply.
        JsBridgeWebView.callHandler(deployment, "调用js的方法", stringCallBackFunction);
    }


    public class MyWebViewClient extends BridgeWebViewClient {

        MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The checks are substring matches anywhere in the URL and are tested in order. A URL
            // containing the fixed custom-scheme address is therefore consumed without loading,
            // even if it also contains tel:.
            if (url.contains("jgb://valuation.carapp.example")) {
                return true;
            } else if (url.contains("tel:")) {
                // The number is everything after the last colon. For example, tel:555-0100 gives
                // 555-0100, which opens the dialer pre-filled rather than placing a call.
                String num = url.substring(url.lastIndexOf(":") + 1);
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
                startActivity(intent);
                return true;
            } else {
                // All other URLs fall through to the bridge client's own handling.
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch and key events are reported before normal dispatch, and the superclass result is
        // returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRestart() {
        // Each begin/end pair brackets the superclass call, so the measured span covers it.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop is reported once, before the superclass call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
