/*
 * Shows a web page in a WebView under a title bar, with the URL and title supplied through intent
 * extras. startWeiBaoSearchActivity packs both into a Bundle under the keys that init reads back,
 * so the two must stay in step. onCreate first binds the views and sets up zoom and the WebView
 * client, then reads the extras, sets the title and loads the page. Links followed inside the page
 * load in the same view, and pages with certificate errors are cancelled. Lifecycle, touch, key
 * and click hooks report to a performance-monitoring agent around the normal Activity behaviour.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

@NBSInstrumented
public class WeiBaoSearchWvActivity extends Activity {
    private BridgeWebView wei_bao_search_wv;
    private ImageView upload_announce_title_back;
    private String title;//传递过来的title
    private String url;//传递过来的url
    private TextView contact_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The begin and end calls bracket the whole onCreate body, so new setup belongs between
        // them.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_activity_wei_bao_search_wv);
        // initWebView must run before init, because init writes to contact_title and loads into
        // the web view, and both would still be null otherwise.
        initWebView();
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void init() {
        Bundle extras = getIntent().getExtras();
        // With no extras at all, nothing loads and the title stays unset; a single missing key
        // instead yields null for that value.
        if(extras==null){return;}
        url = extras.getString("url");
        title = extras.getString("wb_bx_title");
        contact_title.setText(title);
        loadURL(url);
    }

    private void initWebView() {
        wei_bao_search_wv = (BridgeWebView) findViewById(R.id.wei_bao_search_wv);
        upload_announce_title_back = (ImageView) findViewById(R.id.upload_announce_title_back);
        contact_title = (TextView) findViewById(R.id.contact_title);

        WebSettings settings = wei_bao_search_wv.getSettings();
        // Zoom support plus the built-in controls let the user zoom the loaded page.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Without a client, link clicks would be handed to another app; this client keeps
        // navigation inside this activity.
        wei_bao_search_wv.setWebViewClient(new BaseWebViewClient());
        upload_announce_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The back arrow closes the activity directly, without stepping back through the
                // web view's history.
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    private void loadURL(String url) {
        // A non-null BridgeWebView is always a View, so in practice the instrumented loader is the
        // branch taken.
        if (!(wei_bao_search_wv instanceof View)) {
            wei_bao_search_wv.loadUrl(url);
        } else {
            NBSWebLoadInstrument.loadUrl((View) wei_bao_search_wv, url);
        }

    }

    @NBSInstrumented
    private static class BaseWebViewClient extends NBSWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!(view instanceof View)) {
                view.loadUrl(url);
            } else {
                NBSWebLoadInstrument.loadUrl((View) view, url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts the load on any certificate error, so such pages never display and
            // the user gets no prompt to proceed.
            handler.cancel();
        }
    }

    /**
     * The keys "url" and "wb_bx_title" must match those read in init: the title fills the bar and
     * the URL is loaded.
     */
    public static void startWeiBaoSearchActivity(Activity activity,String url,String title){
        Intent intent = new Intent(activity,WeiBaoSearchWvActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        bundle.putString("wb_bx_title",title);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
    {
        // The gesture agent sees each touch before normal dispatch, and the dispatch result is
        // returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(paramMotionEvent);
        return super.dispatchTouchEvent(paramMotionEvent);
    }

    public boolean onKeyDown(int code,KeyEvent event){
        NBSActionInstrumentation.onKeyDownAction(code);
        return super.onKeyDown(code,event);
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
        // Unlike the other lifecycle hooks, stop is reported once, before super, with no matching
        // end call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
