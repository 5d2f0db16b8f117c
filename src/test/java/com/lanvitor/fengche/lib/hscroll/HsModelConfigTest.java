/*
 * Drives the model comparison screen as it is reached from a scan result, with the
 * danube-plugin-web host mapped to a mock server. openFromScanResult calls the router on a
 * throwaway caller activity, captures the intent it started, and builds HsModelConfigActivity from
 * that intent, so the router's extras are exercised too. One test walks a successful comparison
 * through to the returned model; the other checks that a failed answer leaves the error text
 * showing.
 */
package com.lanvitor.fengche.lib.hscroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.fengche.lib.hscroll.activity.HsModelConfigActivity;
import com.lanvitor.fengche.lib.hscroll.model.HsModelConfigBean;
import com.lanvitor.fengche.lib.hscroll.router.HsScrollRouterReceiver;
import com.lanvitor.mars.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class HsModelConfigTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Stays null if a test fails before opening the screen, which is why stop() checks it.
     */
    private ActivityController<HsModelConfigActivity> controller;

    @Before
    public void start() throws Exception {
        server.start();
        SCConfig.with().getHostMap().put("danube-plugin-web", server.url("/").toString());
    }

    @After
    public void stop() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.shutdown();
    }

    private HsModelConfigActivity openFromScanResult() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The router only starts an activity here; the test then reads that intent back and sets
        // it up itself, since nothing else launches it.
        HsScrollRouterReceiver.ScanResultRouter.open(caller, 7, 3, "VIN123", new String[]{"M1", "M2"});
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(HsModelConfigActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Polls up to 500 times at 10 ms, idling the main looper each round, until the view reaches
     * the visibility. The final assert fails after about five seconds otherwise.
     */
    private static void idleUntil(View view, int visibility) throws InterruptedException {
        for (int i = 0; i < 500 && view.getVisibility() != visibility; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(visibility, view.getVisibility());
    }

    @Test
    public void theScanResultShowsTheComparedModelsAndReturnsTheChosenOne() throws Exception {
        // Two models with two config lines: 排量 differs between them and 座位 is the same in both,
        // which drives the hidden-line count checked below.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":{"
                + "\"header\":[{\"modelCode\":\"M1\",\"modelName\":\"1.5T 舒适\",\"brandCode\":\"B1\"},{\"modelCode\":\"M2\",\"modelName\":\"2.0T 豪华\",\"brandCode\":\"B1\"}],"
                + "\"items\":[{\"moduleName\":\"基本\",\"itemName\":\"排量\",\"values\":[\"1.5T\",\"2.0T\"],\"different\":true},"
                + "{\"moduleName\":\"基本\",\"itemName\":\"座位\",\"values\":[\"5\",\"5\"],\"alike\":true}]}}"));
        HsModelConfigActivity activity = openFromScanResult();
        // The empty layout going GONE marks that the answer has been shown.
        idleUntil(activity.findViewById(R.id.hslib_empty_layout), View.GONE);
        // The model codes passed to the router are sent joined with ";".
        assertEquals("M1;M2", server.takeRequest().getRequestUrl().queryParameter("models"));

        ViewGroup headers = activity.findViewById(R.id.hslib_content_touchable_ll);
        // One header view per compared model, in header order, so child 1 is M2.
        assertEquals(2, headers.getChildCount());
        TextView second = headers.getChildAt(1).findViewById(R.id.hslib_item_horizontal_table_header_tv);
        assertEquals("2.0T 豪华", second.getText().toString());

        // lines alike in every model are hidden until "show all"
        RecyclerView lines = activity.findViewById(R.id.hslib_config_value_rv);
        // Only the differing line is listed at first; tapping show-operate brings the count to 2.
        assertEquals(1, lines.getAdapter().getItemCount());
        Touch.tap(activity.findViewById(R.id.hslib_show_operate_tv));
        assertEquals(2, lines.getAdapter().getItemCount());

        // Tapping the second header selects M2, and the toolbar submit returns that header as a
        // serialized HeadersBean.
        Touch.tap(second);
        Touch.tap(activity.findViewById(com.lanvitor.fengche.lib.base.R.id.baselib_toolbar_submit));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        HsModelConfigBean.HeadersBean chosen = (HsModelConfigBean.HeadersBean) shadowOf(activity).getResultIntent().getSerializableExtra("headers_bean");
        assertEquals("M2", chosen.getModelCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedAnswerShowsTheError() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":\"500\",\"msg\":\"down\"}"));
        HsModelConfigActivity activity = openFromScanResult();
        View empty = activity.findViewById(R.id.hslib_empty_layout);
        // Waits until the server has received the request without idling the looper; the extra 100
        // ms gives the response time to arrive before a single idle runs what was posted to the
        // main thread.
        for (int i = 0; i < 500 && server.getRequestCount() == 0; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Reads the message through the same child nesting as PickersTest.text(EmptyLayout), and
        // expects the base library's error string.
        assertTrue(((TextView) ((ViewGroup) ((ViewGroup) empty).getChildAt(0)).getChildAt(1)).getText().toString()
                .equals(activity.getString(com.lanvitor.fengche.lib.base.R.string.baselib_empty_error)));
    }
}
