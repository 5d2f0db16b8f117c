/*
 * Checks that a Jarvis web page that asks for an Alipay payment over the jockey bridge is answered
 * with a PaymentResultEvent carrying the outcome. The test opens the jarvisWebview route, builds
 * the activity from the recorded Intent, and takes the web view from its first fragment. It pays
 * twice, once with the result status at "6001" and once after setting "9000". The After method
 * puts the status back to "6001" for later tests.
 */
package com.lanvitor.mars.payment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.mars.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JarvisPaymentBridgeTest {

    @After
    public void resetStandIn() {
        PayTask.setResultStatus("6001");
    }

    /**
     * Passes the WebViewClient a jockey URL addressed to PaymentBridge with id 7, with the pay
     * action as the encoded query. It then polls up to 500 times, 10 ms apart, until the last
     * loaded URL differs from the one before the call; that new URL is the page's answer. On
     * timeout it returns the old URL, and the assertions fail.
     */
    private static String payFromPage(JarvisWebview webView) throws InterruptedException {
        // The pay data is itself a JSON string nested inside the action, which is why its quotes
        // are escaped twice.
        String pay = "{\"action\":{\"pay\":{\"channelName\":\"ALIPAY\",\"data\":\"{\\\"order_info\\\":\\\"app_id=1\\\"}\"}}}";
        String before = shadowOf(webView).getLastLoadedUrl();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "jockey://PaymentBridge/7?" + Uri.encode(pay));
        // String.valueOf turns a null URL into "null", so the comparison can't throw before the
        // first load.
        for (int i = 0; i < 500 && String.valueOf(before).equals(String.valueOf(shadowOf(webView).getLastLoadedUrl())); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void aJarvisPageIsToldWhetherItsAlipayPaymentWentThrough() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((App) app).delayInitFirst();
        IntellijCall.create("jarvisWebview", "open").put("url", "http://127.0.0.1/page").call(app);
        JarvisWebviewActivity activity = Robolectric.buildActivity(JarvisWebviewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        JarvisWebview webView = ((JarvisWebviewFragment) activity.getSupportFragmentManager().getFragments().get(0)).getWebView();

        String unpaid = payFromPage(webView);
        PayTask.setResultStatus("9000");
        String paid = payFromPage(webView);

        assertTrue(unpaid, unpaid.contains("PaymentResultEvent") && unpaid.contains("\"success\":false"));
        assertTrue(paid, paid.contains("PaymentResultEvent") && paid.contains("\"success\":true"));
    }
}
