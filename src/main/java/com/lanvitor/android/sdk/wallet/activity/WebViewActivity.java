/*
 * Hosts a single WebView that loads a URL passed in the launch intent, with a title bar, a
 * progress bar and a retry frame shown when the main page fails. onCreate reads the URL and two
 * title strings, builds the views and listeners in initView, then calls loadUrl. The retry frame
 * calls loadUrl again with the same stored URL. loadUrl and the WebView callbacks share four views
 * and switch them between a loading state and an error state. Lifecycle, touch and key callbacks
 * wrap the superclass calls in instrumentation hooks.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;

/**
 * 浏览器
 */
@NBSInstrumented
public class WebViewActivity extends BaseActivity{
    /**
     * Intent extra key under which start stores the page URL and onCreate reads it back.
     */
    private static final String KEY_URL = "url";
    private TextView tv_title;
    private WebView webView;
    private ProgressBar progress_bar;
    private ViewGroup rl_error_frame;

    /**
     * URL given at launch, kept so the retry frame can reload the same page.
     */
    private String mUrl;
    private String TITLE_load_failed;
    private String TITLE_loading;

    /**
     * Opens this screen for the given URL. Android requires FLAG_ACTIVITY_NEW_TASK when
     * startActivity is called from a context that is not an Activity, such as an Application
     * context, so the flag is added only in that case.
     */
    public static void start(Context context, String url){
        Intent intent = new Intent(context, WebViewActivity.class)
                .putExtra(KEY_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_webview);

        mUrl = getIntent().getStringExtra(KEY_URL);

        // The title strings are read before initView and loadUrl, because loadUrl puts
        // TITLE_loading on the title view at once.
        Resources resources = getResources();
        TITLE_loading = resources.getString(R.string.TITLE_loading);
        TITLE_load_failed = resources.getString(R.string.TITLE_load_failed);

        // initView must run before loadUrl, which uses the views that initView looks up.
        initView();
        loadUrl(mUrl);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView(){
        tv_title = findViewById(R.id.tv_title);

        View tv_back = findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // On a too-fast repeat click the handler returns early but still calls the exit
                // and tracking hooks, so each enter call stays paired with an exit.
                if (CommonUtils.isFastDoubleClick(v)) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //加载失败显示页面
        rl_error_frame = findViewById(R.id.rl_error_frame);
        rl_error_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (CommonUtils.isFastDoubleClick(v)) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Retry: loadUrl resets the views to the loading state before it reloads the
                // stored URL.
                loadUrl(mUrl);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        progress_bar = findViewById(R.id.progress_bar);
        // WebChromeClient reports progress from 0 to 100, so with a maximum of 100 the value can
        // be set directly.
        progress_bar.setMax(100);

        webView =  findViewById(R.id.webView);
        NBSWebViewClient webViewClient = new NBSWebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load in this same WebView, and returning true tells it the
                // load is already handled. Any other scheme returns false and is left to the
                // WebView's default handling.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    NBSWebLoadInstrument.loadUrl(webView, url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                tv_title.setText(webView.getTitle());
                // After each page finishes, runs a script that calls a window function the page is
                // expected to define.
                NBSWebLoadInstrument.loadUrl(webView, "javascript:window.onCheNiuLoaded()");
            }

            @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of images, scripts and other sub-resources leave the page shown.
                if (!request.isForMainFrame()) {
                    return;
                }
                // Only a main-frame failure switches to the error state. The title shows the
                // failure text, the retry frame appears, and the progress bar and WebView are
                // hidden.
                tv_title.setText(TITLE_load_failed);
                rl_error_frame.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
            }
        };
        NBSWebLoadInstrument.setWebViewClient((WebView)webView,webViewClient);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tv_title.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: progress 40 sets the bar to 40 and keeps it visible, while 100 hides it
                // until the next load.
                progress_bar.setProgress(newProgress);
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);
                } else {
                    progress_bar.setVisibility(View.VISIBLE);
                }
            }
        });

        //支持javascript
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        // On API 16 and below, removes three named JavaScript interfaces from the WebView, whose
        // scripts were enabled just above.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.requestFocus();
    }

    /**
     * Puts the screen into the loading state, with the loading title shown, the retry frame
     * hidden, and the progress bar and WebView visible, then starts the load. The WebView
     * callbacks later replace the title or switch to the error state.
     */
    private void loadUrl(String url){
        tv_title.setText(TITLE_loading);
        rl_error_frame.setVisibility(View.GONE);
        progress_bar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);

        NBSWebLoadInstrument.loadUrl(webView, url);
    }

    @Override
    protected void onDestroy() {
        try {
            if (webView != null) {
                // The WebView is detached from its parent and emptied before destroy. The catch
                // keeps a failure here from skipping super.onDestroy.
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's page history first and closes the screen only when no
        // earlier page remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch goes to the gesture hook before normal dispatch. The lifecycle overrides
        // below likewise bracket the superclass call with begin and end hooks.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, event);
    }

    @Override
    public void onRestart() {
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
        // Stop has a single hook call, made before super.onStop.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
