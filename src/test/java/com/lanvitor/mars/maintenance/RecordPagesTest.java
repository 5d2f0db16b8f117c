/*
 * Checks the maintenance and insurance record web pages: how the routes open them, which record
 * request each page makes, and what the title bar's more menu offers once the record loads. A
 * local MockWebServer serves as the mirror-of-sin host and answers the record-detail calls. Each
 * test queues its replies before building a page, because the request is sent during setup. The
 * more menu is read by tapping the title bar's right item and taking the first row of the latest
 * popup window. Other tests cover a page that is finished before its reply arrives and replies
 * that fail.
 */
package com.lanvitor.mars.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;
import com.lanvitor.mars.R;
import com.lanvitor.mars.Touch;
import com.lanvitor.mars.insquery.InsQueryWebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class RecordPagesTest {

    private final MockWebServer server = new MockWebServer();
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        SCConfig.with().getHostMap().put("mirror-of-sin", server.url("/").toString());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void idle() throws InterruptedException {
        // 25 rounds of a 20 ms sleep followed by a main-looper idle give background replies time
        // to arrive and their posted callbacks time to run.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String moreWindowItem(Activity page) {
        Touch.tap(((BasicWebViewTitleBar) page.findViewById(R.id.activity_webv_titlebar)).getRightItem());
        PopupWindow more = shadowOf(page.getApplication()).getLatestPopupWindow();
        // Returns only the text of the popup content's first child. Which item appears there
        // depends on whether the loaded record has a car id.
        return ((TextView) ((ViewGroup) more.getContentView()).getChildAt(0)).getText().toString();
    }

    @Test
    public void maintenanceRecordPageLoadsTheRecordAndOffersItsCar() throws Exception {
        // The route passes recordId through to the page's intent, and that intent is reused to
        // build the page.
        IntellijCall.create("maintenanceWebv", "open").put("url", "http://h5.test/record").put("recordId", "r1")
                .put("VIN", "LVIN0001").call(host);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals("r1", open.getStringExtra("recordId"));

        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":{\"carId\":\"c7\",\"brandName\":\"BMW\"}}"));
        Activity page = Robolectric.buildActivity(MaintenanceWebviewActivity.class, open).setup().get();
        // The record id from the intent becomes the id query parameter of the detail request.
        assertEquals("/chaoche/maintenance/chaocheMaintenanceQueryAction/readRecordDetail.json?id=r1",
                server.takeRequest().getPath());
        idle();
        // The reply carries carId c7, so the first menu item is the one offered for a record that
        // already has a car.
        assertEquals("查看车辆", moreWindowItem(page));
    }

    @Test
    public void insuranceRecordWithoutCarOffersToAddItAndShowsTheRefundNotice() throws Exception {
        IntellijCall.create("insuranceWebv", "open").put("url", "http://h5.test/ins").put("recordId", "r2")
                .put("VIN", "LVIN0002").call(host);
        Intent open = shadowOf(host).getNextStartedActivity();
        // This reply has no carId and does have a refundMsg, which leads to the refund dialog and
        // to a different first menu item.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":{\"brandName\":\"Audi\",\"refundMsg\":\"refunded 30\"}}"));
        Activity page = Robolectric.buildActivity(InsQueryWebviewActivity.class, open).setup().get();
        assertTrue(server.takeRequest().getPath().endsWith("queryRecordDetail.json?id=r2"));
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("关联车辆", moreWindowItem(page));
    }

    @Test
    public void insuranceRecordLeftBeforeItLoadsShowsNoNotice() throws Exception {
        Intent open = new Intent().putExtra("url", "http://h5.test/ins").putExtra("recordId", "r4");
        Activity page = Robolectric.buildActivity(InsQueryWebviewActivity.class, open).setup().get();
        // The page is finished before its reply is queued, so the response lands on a finished
        // page, which must not show the notice dialog.
        page.finish();
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":{\"brandName\":\"Audi\",\"refundMsg\":\"refunded 30\"}}"));
        // Waits for the detail request, so the reply is served only after the page has finished.
        server.takeRequest();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void recordPagesStayOpenWhenTheRecordFailsToLoad() throws Exception {
        // Two failing replies, one for each page built below; both pages use the same intent.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(500));
        Intent open = new Intent().putExtra("url", "http://h5.test/record").putExtra("recordId", "r3");
        Activity maintenance = Robolectric.buildActivity(MaintenanceWebviewActivity.class, open).setup().get();
        Activity insurance = Robolectric.buildActivity(InsQueryWebviewActivity.class, open).setup().get();
        idle();
        // A failed record load must leave both pages open.
        assertFalse(maintenance.isFinishing() || insurance.isFinishing());
    }
}
