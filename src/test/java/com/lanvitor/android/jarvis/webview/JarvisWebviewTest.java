package com.lanvitor.android.jarvis.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JarvisWebviewTest {

    /** Shows the activity that the last route call or page started. */
    static JarvisWebviewActivity started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        JarvisWebviewActivity activity = Robolectric.buildActivity(JarvisWebviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static JarvisWebview webView(Activity activity) {
        return ((JarvisWebviewFragment) ((JarvisWebviewActivity) activity).getSupportFragmentManager()
                .getFragments().get(0)).getWebView();
    }

    /** The page calls bridge `name` with json through Jockey; returns the script that answers it. */
    static String call(JarvisWebview webView, String name, String json) {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "jockey://" + name + "/7?" + Uri.encode(json));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastLoadedUrl();
    }

    static String answer(String json) {
        return "javascript:Jockey.triggerCallback(\"7\"," + json + ")";
    }

    static JarvisWebviewActivity open(String url) {
        IntellijCall.create("jarvisWebview", "open").put("url", url).call(RuntimeEnvironment.getApplication());
        return started();
    }

    @Test
    public void theRouteOpensTheLocalBundleOrTheUrl() {
        IntellijCall.create("mars://open/jarvisWebview?bundleName=" + Uri.encode("h5_lanvitor_26124#/login?from=app")
                + "&nav[enable]=false&url=")[0].call(RuntimeEnvironment.getApplication());
        JarvisWebviewActivity local = started();
        assertEquals("file:///android_asset/h5_lanvitor_26124/index.html#/login?from=app",
                shadowOf(webView(local)).getLastLoadedUrl());

        IntellijCall.create("jarvisWebview", "open").put("url", "http://127.0.0.1/page")
                .put("bundleName", "h5_absent#/x").call(RuntimeEnvironment.getApplication());
        assertEquals("http://127.0.0.1/page", shadowOf(webView(started())).getLastLoadedUrl());
    }

    @Test
    public void systemHandlersCopyAndTellTheNetwork() {
        JarvisWebview page = webView(open("http://127.0.0.1/page"));
        assertEquals(answer("{\"result\":\"0\"}"),
                call(page, "moduleHandler", "{\"protocol\":\"copy\",\"data\":{\"content\":\"VIN123\"}}"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("VIN123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(call(page, "moduleHandler", "{\"protocol\":\"networkState\"}").contains("\"network\":\"1\""));
    }

    @Test
    public void alertAnswersTheButtonPressed() {
        JarvisWebview page = webView(open("http://127.0.0.1/page"));
        call(page, "AlertBridge", "{\"title\":\"t\",\"message\":\"m\",\"cancel\":\"no\",\"other\":\"yes\"}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(answer("{\"action\":1}"), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aPushedPageGetsDataAndHandsItsResultBack() {
        JarvisWebviewActivity first = open("http://127.0.0.1/first");
        call(webView(first), "PushWebVCBridge", "{\"url\":\"http://127.0.0.1/second\",\"data\":{\"carId\":\"9\"}}");
        JarvisWebviewActivity second = started();
        assertEquals("http://127.0.0.1/second", shadowOf(webView(second)).getLastLoadedUrl());
        assertEquals(answer("{\"carId\":\"9\"}"), call(webView(second), "GetWebVCDataBridge", "{}"));

        call(webView(second), "TriggleWebVCCallbackBridge", "{\"price\":\"5\"}");
        Intent result = shadowOf(second).getResultIntent();
        shadowOf(first).receiveResult(shadowOf(first).getNextStartedActivityForResult().intent,
                shadowOf(second).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(answer("{\"price\":\"5\"}"), shadowOf(webView(first)).getLastLoadedUrl());
    }

    @Test
    public void aPageAnswersTheRouteCallerAndClosesByControl() {
        final List<Map<String, Object>> results = new ArrayList<>();
        IntellijCall.create("jarvisWebview", "open").put("url", "http://127.0.0.1/share")
                .call(RuntimeEnvironment.getApplication(), new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        results.add(result);
                    }
                });
        JarvisWebviewActivity page = started();
        assertEquals(answer("{\"result\":true}"), call(webView(page), "JarvisWebviewCallbackBridge",
                "{\"type\":\"triggerData\",\"triggerData\":{\"title\":\"a\"}}"));
        assertEquals("triggerData", results.get(0).get("type"));

        call(webView(page), "ControlWebVCBridge", "{\"action\":\"close\"}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void openVCRunsARouteAndStackManagerEndsWithItsTag() {
        JarvisWebviewActivity page = open("http://127.0.0.1/list");
        call(webView(page), "OpenVCBridge", "{\"protocol\":\"mars://open/jarvisWebview\",\"data\":{\"url\":\"http://127.0.0.1/detail\"}}");
        assertEquals("http://127.0.0.1/detail", shadowOf(webView(started())).getLastLoadedUrl());

        call(webView(page), "StackManager", "{\"tagStr\":\"home\"}");
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("home", shadowOf(page).getResultIntent().getStringExtra("tagStr"));
        assertTrue(page.isFinishing());
    }
}
