package com.lanvitor.mars.sdk.webview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;
import com.lanvitor.mars.Touch;
import com.lanvitor.mars.sdk.webview.util.WebViewConfig;
import com.lanvitor.mars.webview.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MarsWebViewActivityTest {

    private static final String PAGE = "http://127.0.0.1/h5/index.html#/orders";

    private final Map<String, Object> routeAnswer = new HashMap<>();
    private MarsWebViewActivity screen;
    private WebView webView;

    @Before
    public void setUp() {
        WebViewConfig.builder().withPushId("push-1").withVersion("1.0").withDeviceName("robo").build(); // as App does
        Application app = RuntimeEnvironment.getApplication();
        // The callback fills routeAnswer later, not during this call; the login test shows it is
        // filled only once the page reports a login.
        IntellijCall.create("webv", "open").put("url", PAGE).call(app, result -> routeAnswer.putAll(result));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MarsWebViewActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<MarsWebViewActivity> controller = Robolectric.buildActivity(MarsWebViewActivity.class, opened);
        screen = controller.create().get();
        // The fragment is looked up before start(), so the web view is taken from the created
        // screen, and its first load has already happened by then.
        webView = ((com.lanvitor.fengche.android.sdk.basicwebview.BasicWebViewFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.basic_webview)).getTowerWebView(screen);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        // The looper idle afterwards runs whatever the lifecycle steps posted, so each test starts
        // from a settled screen.
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pageSends(String event, int id, String json) {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "jockey://" + event + "/" + id + "?" + Uri.encode(json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject answerTo(int id) throws Exception {
        String last = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:Jockey.triggerCallback(\"" + id + "\",";
        assertTrue(last, last.startsWith(prefix));
        // Drops the prefix and the final ")": a URL ending in "(\"2\",{\"titleBarHeight\":48})"
        // gives {"titleBarHeight":48}, and any other last URL fails the assert above with that URL
        // as its message.
        return new JSONObject(last.substring(prefix.length(), last.length() - 1));
    }

    @Test
    public void pageSetsItsTitle() {
        BasicWebViewTitleBar bar = screen.findViewById(R.id.activity_webv_titlebar);
        pageSends("SetWebViewTitle", 1, "{\"title\":\"订单\"}");
        assertEquals("订单", ((TextView) bar.getTitleView()).getText().toString());
    }

    @Test
    public void openVCRoutesTheUrlAndAnswersThePage() throws Exception {
        pageSends("OpenVCBridge", 2, "{\"protocol\":\"mars://get/barHeight\"}");
        assertEquals(48, answerTo(2).getInt("titleBarHeight"));
    }

    @Test
    public void loginCheckAnswersTheRouteThatOpenedThePage() {
        pageSends("nativeCheckLogin", 3, "{\"code\":\"token-9\"}");
        // The route from setUp gets the page's "code" as "token" and the push id set in
        // WebViewConfig as "jpushId", and the screen then closes.
        assertEquals("token-9", routeAnswer.get("token"));
        assertEquals("push-1", routeAnswer.get("jpushId"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pushedPageOpensInANewPageScreen() {
        pageSends("PushWebVCBridge", 4, "{\"url\":\"http://127.0.0.1/h5/next.html\"}");
        // A pushed page is started for a result from this screen, with the new URL in the
        // "Tower_EXTRA_URL" extra.
        Intent pushed = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MarsWebViewActivity.class.getName(), pushed.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/next.html", pushed.getStringExtra("Tower_EXTRA_URL"));
    }

    @Test
    public void captureAnswersWithAnImageOfThePage() throws Exception {
        webView.setRight(320); // Robolectric's WebView lays itself out 0 x 0
        webView.setBottom(400);
        pageSends("SCCWebImageCapture", 5, "{}");
        JSONObject answer = answerTo(5);
        assertEquals(answer.toString(), 0, answer.getInt("code"));
        assertTrue(new java.io.File(answer.getString("path")).length() > 0);
    }

    @Test
    public void shareAsksThePageForItsShareDataAndOpensTheSharePanel() {
        pageSends("H5ShareBridge", 6, "{}");
        String asked = shadowOf(webView).getLastLoadedUrl();
        assertTrue(asked, asked.startsWith("javascript:Jockey.trigger(\"shareBridge\""));
        // Everything up to the digits before ",null)" is replaced by those digits, so
        // "...(\"shareBridge\",12,null)" yields 12; this holds only while no digit appears before
        // the id.
        int id = Integer.parseInt(asked.replaceAll("\\D*(\\d+),null\\)", "$1"));
        // The page answers the screen's own request with a "callback" event under that id,
        // carrying the share data that opens the panel.
        pageSends("callback", id, "{\"title\":\"Car 7\",\"url\":\"http://127.0.0.1/car/7\",\"carNum\":3.9}");
        android.widget.PopupWindow panel = shadowOf(screen.getApplication()).getLatestPopupWindow();
        assertEquals("com.lanvitor.android.sdk.pureshare.ConditionWindow", panel.getClass().getName());
        assertTrue(panel.isShowing());
    }

    @Test
    public void pageHidesTheTitleBarThroughTowerEnhance() {
        android.view.View bar = screen.findViewById(R.id.activity_webv_titlebar);
        assertEquals(android.view.View.VISIBLE, bar.getVisibility());
        // A "moduleHandler" event routes its protocol with the "data" object; hideNavBar true
        // hides the title bar and sets a black navigation bar.
        pageSends("moduleHandler", 7, "{\"protocol\":\"mars://transparentStatusBar/TowerEnhance\",\"data\":{\"hideNavBar\":true}}");
        assertEquals(android.view.View.GONE, bar.getVisibility());
        assertEquals(android.graphics.Color.BLACK, screen.getWindow().getNavigationBarColor());
    }

    @Test
    public void pageSetsTheRightItemAndHearsItsClick() {
        BasicWebViewTitleBar bar = screen.findViewById(R.id.activity_webv_titlebar);
        pageSends("SetRightBar", 8, "{\"title\":\"保存\"}");
        assertEquals("保存", bar.getRightItem().getItemTv().getText().toString());
        // Tapping the item the page set sends a "RightBarEvent" trigger back to the page.
        Touch.tap(bar.getRightItem());
        String sent = shadowOf(webView).getLastLoadedUrl();
        assertTrue(sent, sent.startsWith("javascript:Jockey.trigger(\"RightBarEvent\""));
    }
}
