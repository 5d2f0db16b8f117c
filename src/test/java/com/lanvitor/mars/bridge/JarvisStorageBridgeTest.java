/*
 * Checks that a web page asking JarvisStorageBridge for stored values gets what React Native wrote
 * to its catalystLocalStorage table. The test writes a row straight into that database, opens the
 * page through the jarvisWebview route, feeds the web view client a jockey URL, and reads the
 * JavaScript callback the page was sent.
 */
package com.lanvitor.mars.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;

import com.facebook.react.modules.storage.ReactDatabaseSupplier;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.mars.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JarvisStorageBridgeTest {

    @Test
    public void pageReadsWhatReactNativeStored() {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues row = new ContentValues();
        row.put("key", "arrBoth");
        row.put("value", "[\"a\",\"b\"]");
        // The value is itself a JSON array string, which shows how string values are escaped in
        // the answer.
        ReactDatabaseSupplier.getInstance(app).getWritableDatabase().insert("catalystLocalStorage", null, row);

        ((App) app).delayInitFirst();
        IntellijCall.create("jarvisWebview", "open").put("url", "http://127.0.0.1/page").call(app);
        JarvisWebviewActivity activity = Robolectric.buildActivity(JarvisWebviewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        JarvisWebview webView = ((JarvisWebviewFragment) activity.getSupportFragmentManager().getFragments().get(0)).getWebView();
        // Simulates the page's request: the host names the bridge, the path "7" is the callback id
        // echoed back, and the query is an encoded empty JSON payload.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "jockey://JarvisStorageBridge/7?" + Uri.encode("{}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The answer maps each key to its stored string, so the array comes back as an escaped
        // string rather than as a JSON array.
        assertEquals("javascript:Jockey.triggerCallback(\"7\",{\"arrBoth\":\"[\\\"a\\\",\\\"b\\\"]\"})",
                shadowOf(webView).getLastLoadedUrl());
    }
}
