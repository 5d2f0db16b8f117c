/*
 * Shows a web page in an embedded webview fragment below a native title bar. onCreate reads an
 * optional "url" extra and falls back to a fixed address. It then wires the title bar buttons and
 * adds the fragment, whose reference and starting URL are later shared by the back, share and
 * back-press paths. Each onResume queries a remote flag that shows or hides a dot on the settings
 * button. The clue and settings buttons open further pages by joining a configured host with fixed
 * paths.
 */
package com.lanvitor.mars.carlinks;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.network.NetworkSdk;
import com.lanvitor.android.sdk.network.retrofit.ResponseError;
import com.lanvitor.android.sdk.network.retrofit.StandCallback;
import com.lanvitor.android.sdk.network.retrofit.StandResp;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.mars.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;

@NBSInstrumented
public class CarLinksWebviewActivity extends AppCompatActivity {

    /**
     * Default page, used when the launching intent has no usable "url" extra.
     */
    private static final String CARLINKS_URL = "https://car.shop.example/h5/#/pages/carlinks/index";
    private static final String TITLE = "海外微店";

    /**
     * Created in onCreate before any click can fire; the back, share and back-press paths use it
     * only when it is non-null.
     */
    private JarvisWebviewFragment mJarvisFragment;
    /**
     * Looked up in initTitleBar, which runs in onCreate before onResume, so the settings-request
     * callbacks normally find it set.
     */
    private View mSettingsDot;
    /**
     * Address the fragment was created with; the share button falls back to it when the webview
     * reports no current URL.
     */
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);

        String url = getIntent().getStringExtra("url");
        // Null and empty extras both count as missing: a "url" extra of "" gives CARLINKS_URL.
        mUrl = (url == null || url.isEmpty()) ? CARLINKS_URL : url;

        // The layout must be set before initTitleBar looks up views and before the fragment is
        // added to its container.
        setContentView(R.layout.activity_carlinks_webview);
        initTitleBar();
        initJarvisWebview();

        BuryUtils.addBury("EVENT_HW_WEIDIAN_OPENED_EXPOSURE");
        NBSAppInstrumentation.activityCreateEndIns();  //结束埋点
    }

    private void initTitleBar() {
        findViewById(R.id.carlinks_titlebar_back).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Title-bar back is passed to the fragment; if the fragment is null, the click does
            // nothing.
            if (mJarvisFragment != null) {
                mJarvisFragment.onClickBackNative();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ((TextView) findViewById(R.id.carlinks_titlebar_title)).setText(TITLE);
        findViewById(R.id.carlinks_titlebar_share).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            BuryUtils.addBury("EVENT_HW_WEIDIAN_OPENED_SHARE_CLICK");
            // Prefers the page the webview shows now, so sharing follows in-page navigation;
            // getUrl can still return null, hence the second check below.
            String url = (mJarvisFragment != null && mJarvisFragment.getWebView() != null)
                    ? mJarvisFragment.getWebView().getUrl() : mUrl;
            if (url == null) url = mUrl;
            Map<String, Object> params = new HashMap<>();
            params.put("isTitleHidden", true);
            params.put("title", TITLE);
            params.put("url", url);
            params.put("text", url);
            params.put("channels", Arrays.asList(
                    "SCCWechatSession", "SCCWechatTimeline", "SCCWhatsApp", "SCCCopyLink"));
            params.put("burySource", "hw_weidian");
            // The shared URL is used as both "url" and "text", and the channel list limits the
            // targets the share handler is given.
            Router.start(this, RouteIntent.createWithParams("shareHandler", "open", params));
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.carlinks_titlebar_clue).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            openCluePage();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.carlinks_titlebar_settings).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            openSettingsPage();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mSettingsDot = findViewById(R.id.carlinks_titlebar_settings_dot);
    }

    private void initJarvisWebview() {
        HashMap<String, Object> config = new HashMap<>();
        // Options go into the fragment's config map; the fragment decides what they mean.
        config.put("enable", false);
        config.put("bgColor", "#FFFFFF");
        config.put("statusBarStyle", "dark");

        mJarvisFragment = JarvisWebviewFragment.newInstance(
                mUrl,
                null,
                config,
                null,
                false,
                null,
                false,
                1
        );

        // commit schedules the add rather than running it at once, so the webview may not exist
        // right after onCreate; this is why the share handler checks getWebView for null.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.carlinks_webview_container, mJarvisFragment);
        transaction.commit();
    }

    private void openCluePage() {
        BuryUtils.addBury("EVENT_HW_WEIDIAN_OPENED_WECHAT_CLUE_CLICK");
        // The host is read from the config host map on each click and joined with a fixed path.
        String h5Host = SCConfig.with().getHostMap().get("H5Page");
        String url = h5Host + "/projects/Mars_WEB/web-app-mars-clue-pool/#/starlink/clueList";
        IntellijCall.create("jarvisWebview", "open").put("url", url).call(CarLinksWebviewActivity.this);
    }

    private void openSettingsPage() {
        BuryUtils.addBury("EVENT_HW_WEIDIAN_OPENED_SETTING_CLICK");
        String h5Host = SCConfig.with().getHostMap().get("H5Page");
        String url = h5Host + "/projects/Mars_WEB/web-app-mars-clue-pool/#/starlink/setting";
        IntellijCall.create("jarvisWebview", "open").put("url", url).call(CarLinksWebviewActivity.this);
    }

    /**
     * Builds a Retrofit client for the "danube-beehive" host on every call and asks whether the
     * settings are incomplete; StandCallback hands onSuccess the Boolean carried inside StandResp.
     */
    private void fetchSettingIncomplete() {
        String host = SCConfig.with().getHostMap().get("danube-beehive");
        retrofit2.Retrofit retrofit = NetworkSdk.newRetrofit(host);
        XlSiteApi api = retrofit.create(XlSiteApi.class);
        api.querySettingIncomplete().enqueue(new StandCallback<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) {
                // Only an exact TRUE shows the dot; null or false hide it.
                boolean incomplete = Boolean.TRUE.equals(data);
                if (mSettingsDot != null) {
                    mSettingsDot.setVisibility(incomplete ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            protected void onFailed(ResponseError error) {
                // Any failure hides the dot instead of keeping its last state.
                if (mSettingsDot != null) {
                    mSettingsDot.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Runs on every resume, so coming back from the settings page refreshes the dot.
        fetchSettingIncomplete();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onBackPressed() {
        // The fragment takes every back press while it exists; the activity finishes through super
        // only when the fragment is null.
        if (mJarvisFragment != null) {
            mJarvisFragment.onClickBackNative();
        } else {
            super.onBackPressed();
        }
    }

    private interface XlSiteApi {
        @GET("/api/h5/xlSiteQueryApi/querySettingIncomplete")
        Call<StandResp<Boolean>> querySettingIncomplete();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The touch event goes to the monitoring hook first; dispatch and its result are
        // unchanged.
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
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();  //结束埋点
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();  //结束埋点
    }

    @Override
    public void onStop() {
        // Unlike the other lifecycle overrides, which bracket super with begin and end hooks, stop
        // makes a single hook call before super.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
