package com.lanvitor.mars.sdk.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanvitor.fengche.android.sdk.basicwebview.BasicWebViewFragment;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.mars.Touch;
import com.lanvitor.mars.sdk.webview.bridgeImp.basic.ModuleHandlerBridgeImp;
import com.lanvitor.mars.sdk.webview.bridgeImp.img.BrowseImgBridgeImp;
import com.lanvitor.mars.sdk.webview.bridgeImp.img.CaptureImgBridgeImp;
import com.lanvitor.mars.sdk.webview.bridgeImp.other.GPSBridgeImp;
import com.lanvitor.mars.sdk.webview.bridgeImp.update.UpdateBridgeImpl;
import com.lanvitor.mars.sdk.webview.bridgeImp.ui.SetCloseBarBridgeImp;
import com.lanvitor.mars.sdk.webview.bridgeImp.ui.SetLeftBarBridgeImp;
import com.lanvitor.mars.sdk.webview.bridgeImp.ui.SetWebViewTitleBridgeImpl;
import com.lanvitor.mars.sdk.webview.util.WebViewConfig;
import com.lanvitor.mars.webview.R;

import org.json.JSONObject;

import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The mars bridges on the basic web view's page screen: page events reach them and the page
 * gets their answers.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicWebViewBridgesTest {

    /** The page screen's layout with its bridges joined as the web view screens join them. */
    public static class PageScreen extends FragmentActivity {
        /**
         * Both fields are set in onCreate, and the tests read them once setup has run.
         */
        BasicWebViewFragment fragment;
        BasicWebViewTitleBar titleBar;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout holds both the title bar and the fragment, so both can be found once it
            // is set.
            setContentView(R.layout.activity_webview);
            titleBar = findViewById(R.id.activity_webv_titlebar);
            fragment = (BasicWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.basic_webview);
            titleBar.setCustomTitleBar(getLayoutInflater().inflate(R.layout.webview_titlebar, null));
            // The UI bridges below change this title bar, and it is bound before any bridge is
            // subscribed.
            fragment.bindUIBridge(titleBar);
            fragment.subscribeBridge(new SetCloseBarBridgeImp());
            fragment.subscribeBridge(new SetLeftBarBridgeImp(false));
            fragment.subscribeBridge(new SetWebViewTitleBridgeImpl());
            fragment.subscribeBridge(new ModuleHandlerBridgeImp());
            fragment.subscribeBridge(new GPSBridgeImp());
            fragment.subscribeBridge(new UpdateBridgeImpl(this));
            fragment.subscribeBridge(new BrowseImgBridgeImp());
            fragment.subscribeBridge(new CaptureImgBridgeImp(this));
            // This is the screen's only explicit load, so any later javascript: URL the web view
            // loads must come from a bridge's answer.
            fragment.loadUrl("http://127.0.0.1/h5/index.html");
        }
    }

    private ActivityController<PageScreen> controller;
    private PageScreen screen;
    private WebView webView;

    @Before
    public void setUp() {
        WebViewConfig.builder().withVersion("1.0").build(); // as App does at start
        controller = Robolectric.buildActivity(PageScreen.class).setup();
        screen = controller.get();
        // The fragment's web view. Its shadow exposes the clients the fragment installed and the
        // last URL loaded.
        webView = screen.fragment.getTowerWebView(screen);
        // Flushes work posted during setup, so every test starts with an idle looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pageSends(String event, int id, String json) {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "jockey://" + event + "/" + id + "?" + Uri.encode(json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the last loaded URL is read, so each test reads an answer before it sends the next
     * event. The URL must begin with javascript:Jockey.triggerCallback("id",. That prefix and the
     * final closing parenthesis are cut off, which leaves the JSON object, and a failed check
     * shows the actual URL.
     */
    private JSONObject answerTo(int id) throws Exception {
        String last = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:Jockey.triggerCallback(\"" + id + "\",";
        assertTrue(last, last.startsWith(prefix));
        return new JSONObject(last.substring(prefix.length(), last.length() - 1));
    }

    @Test
    public void pageSetsTheTitleBar() {
        TextView title = (TextView) screen.titleBar.getTitleView();
        // The page's own title arrives first through the chrome client, and the SetWebViewTitle
        // event then replaces it.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Page title");
        assertEquals("Page title", title.getText().toString());
        pageSends("SetWebViewTitle", 1, "{\"title\":\"车辆详情\"}");
        assertEquals("车辆详情", title.getText().toString());

        assertEquals(View.VISIBLE, screen.titleBar.getLeftItem().getVisibility());
        // show 0 hides the left item, and show 1 below makes the close item visible.
        pageSends("SetLeftBar", 2, "{\"show\":0}");
        assertEquals(View.GONE, screen.titleBar.getLeftItem().getVisibility());

        // The close item starts hidden and appears only when the page asks for it.
        assertEquals(View.GONE, screen.titleBar.getCloseItem().getVisibility());
        pageSends("SetCloseBar", 3, "{\"show\":1}");
        assertEquals(View.VISIBLE, screen.titleBar.getCloseItem().getVisibility());
        // Tapping close finishes the whole screen, not just the page.
        Touch.tap(screen.titleBar.getCloseItem());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void moduleHandlerCallsTheRouteAndAnswersThePage() throws Exception {
        pageSends("moduleHandler", 4, "{\"protocol\":\"mars://get/barHeight\",\"data\":{}}");
        JSONObject answer = answerTo(4);
        // titleBarHeight must be exactly 48, statusBarHeight only has to be present, and
        // tabBarHeight must be at least 50.
        assertEquals(48, answer.getInt("titleBarHeight"));
        assertTrue(answer.has("statusBarHeight"));
        assertTrue(answer.getInt("tabBarHeight") >= 50);
    }

    @Test
    public void gpsAnswersTheLocationOrAFailure() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(120.5);
        fix.setLatitude(30.25);
        ShadowLocationManager location = shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE));
        // A known last fix, together with the granted fine-location permission, lets GPSBridge
        // answer with coordinates.
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        pageSends("GPSBridge", 5, "{}");
        JSONObject answer = answerTo(5);
        // Coordinates are answered as strings, 120.5 and 30.25, just as they were set on the fix.
        assertEquals("120.5", answer.getString("longitude"));
        assertEquals("30.25", answer.getString("latitude"));

        // without the permission the page gets the last fix
        shadowOf(screen.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        pageSends("GPSBridge", 6, "{}");
        assertEquals("120.5", answerTo(6).getString("longitude"));

        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the permission granted again but location turned off, the bridge answers with an
        // error message instead of coordinates.
        location.setLocationEnabled(false);
        pageSends("GPSBridge", 7, "{}");
        assertEquals("定位失败", answerTo(7).getString("error"));
    }

    @Test
    public void upgradePageOpensOnlyWebAddressesInTheBrowser() {
        // The ftp address starts nothing, while the https address is opened as ACTION_VIEW on the
        // same URL.
        pageSends("upgradePage", 7, "{\"url\":\"ftp://127.0.0.1/app.apk\"}");
        assertNull(shadowOf(screen).getNextStartedActivity());
        pageSends("upgradePage", 8, "{\"url\":\"https://127.0.0.1/app.apk\"}");
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://127.0.0.1/app.apk", intent.getDataString());
    }

    @Test
    public void capturePicOpensThePickerAndAnswersWithTheUploadedPictures() throws Exception {
        // maxPicCount 5 with startNum 2 leaves 5 − 2 = 3 pictures to pick, which must become the
        // picker's limit.
        pageSends("CapturePicBridge", 9, "{\"maxPicCount\":5,\"startNum\":2,\"pickerType\":\"album\",\"bucketName\":\"cars\"}");
        assertEquals(3, SCPicker.with().getMaxPictureNumber());
        MediaEntity picked = new MediaEntity();
        picked.setOnlinePath("https://127.0.0.1/img/1.jpg");
        // The picked entity already has an online path, and the answer must count it and list that
        // path.
        SCPicker.with().getOnPickerListener().onPickSuccess(Collections.singletonList(picked));
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject answer = answerTo(9);
        assertEquals(1, answer.getInt("count"));
        assertEquals("https://127.0.0.1/img/1.jpg", answer.getJSONArray("pics").getString(0));
    }

    @Test
    public void browsePicShowsTheChosenPictureAndAnswersWhenItIsDeleted() throws Exception {
        // index 1 selects the second address, which must head the picker's media list, and
        // deleteEnable turns deletion on.
        pageSends("BrowsePicBridge", 10, "{\"pics\":[\"https://127.0.0.1/a.jpg\",\"https://127.0.0.1/b.jpg\"],\"index\":1,\"deleteEnable\":true}");
        assertEquals("https://127.0.0.1/b.jpg", SCPicker.with().getMediaList().get(0).getOnlinePath());
        assertTrue(SCPicker.with().isEnableDelete());
        // Reporting an empty pick makes the bridge answer id 10 with index 1, the picture that was
        // opened.
        SCPicker.with().getOnPickerListener().onPickSuccess(Collections.<MediaEntity>emptyList());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answerTo(10).getInt("index"));
    }
}
