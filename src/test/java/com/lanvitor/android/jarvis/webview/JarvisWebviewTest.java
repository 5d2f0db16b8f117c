package com.lanvitor.android.jarvis.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class JarvisWebviewTest {

    static ActivityController<JarvisWebviewActivity> open(String url, String bundleName, String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JarvisWebviewActivity.class)
                .putExtra("url", url).putExtra("bundleName", bundleName).putExtra("Tower_h5_data", data);
        ActivityController<JarvisWebviewActivity> controller =
                Robolectric.buildActivity(JarvisWebviewActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static JarvisWebviewFragment fragment(JarvisWebviewActivity activity) {
        return (JarvisWebviewFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** The page calls bridge `name` with json through Jockey; returns the script that answers it. */
    static String call(JarvisWebview webView, String name, String json) {
        ShadowWebView shadow = shadowOf(webView);
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "jockey://" + name + "/7?" + Uri.encode(json));
        shadowOf(Looper.getMainLooper()).idle();
        return shadow.getLastLoadedUrl();
    }

    @Test
    public void opensTheLocalBundleOrTheUrl() {
        JarvisWebviewActivity local = open("http://127.0.0.1/login", "h5_lanvitor_26124#/login?from=app", null).get();
        assertEquals("file:///android_asset/h5_lanvitor_26124/index.html#/login?from=app",
                shadowOf(fragment(local).getWebView()).getLastLoadedUrl());

        JarvisWebviewActivity online = open("http://127.0.0.1/page", "h5_absent#/x", null).get();
        assertEquals("http://127.0.0.1/page", shadowOf(fragment(online).getWebView()).getLastLoadedUrl());
    }

    @Test
    public void aBridgeAnswersThePage() {
        JarvisWebviewActivity activity = open("http://127.0.0.1/page", null, "{\"carId\":\"9\"}").get();
        String answer = call(fragment(activity).getWebView(), "GetWebVCDataBridge", "{}");
        assertEquals("javascript:Jockey.triggerCallback(\"7\",{\"carId\":\"9\"})", answer);
    }

    @Test
    public void controlBridgeClosesThePage() {
        JarvisWebviewActivity activity = open("http://127.0.0.1/page", null, null).get();
        call(fragment(activity).getWebView(), "ControlWebVCBridge", "{\"action\":\"close\"}");
        assertTrue(activity.isFinishing());
    }
}
