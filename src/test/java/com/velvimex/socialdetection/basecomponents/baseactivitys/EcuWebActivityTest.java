/*
 * Checks how EcuWebActivity chooses at start-up between the ECU web page, a no-data view and a
 * refresh view, and checks its "not supported" answer. The test instance subscribes to RxBus2 and
 * records the ecuData of every BasicCheckEvent whose id is ECU_FINISHED_FLAG. open builds the page
 * with a report code and ECU URL, then waits for the first such event. Responses come from the
 * MockWebServer queue, so each test enqueues what the page's query should receive.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.event.BasicCheckEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class EcuWebActivityTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * ecuData values from ECU-finished events in arrival order; index 0 is the state reported on
     * opening.
     */
    private final List<String> states = new ArrayList<>();

    @Subscribe
    public void onEcu(BasicCheckEvent event) {
        // Events with any other id are ignored.
        if (FlagBase.ECU_FINISHED_FLAG.equals(event.getId())) {
            states.add(event.getEcuData());
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        SharedPrefersUtils.putValue(RuntimeEnvironment.getApplication(), RetrofitClinetImpl.KEY_BASE_URL, server.url("/").toString());
        // Registering here and unregistering in tearDown keeps an earlier test's instance from
        // collecting later tests' events.
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() throws Exception {
        RxBus2.get().unregister(this);
        server.shutdown();
    }

    private EcuWebActivity open(String ecuData) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EcuWebActivity.class)
                .putExtra("reportCode", "R1").putExtra("ecu_url", server.url("/ecu.html").toString());
        // Without this extra the page queries the server; the test that passes it expects no
        // query.
        if (ecuData != null) {
            intent.putExtra("ecuData", ecuData);
        }
        EcuWebActivity page = Robolectric.buildActivity(EcuWebActivity.class, intent).setup().get();
        // Waits up to 10 s for the first event, idling the main looper between 10 ms sleeps; if no
        // event arrives, it returns the page after the limit.
        long end = System.currentTimeMillis() + 10000;
        while (states.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return page;
    }

    @Test
    public void dataReadyShowsTheEcuPage() throws Exception {
        // The query answers data "2"; the test expects that value as the reported state and the
        // web view loaded with ecu_url.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":\"2\"}"));
        EcuWebActivity page = open(null);
        assertEquals("2", states.get(0));
        assertEquals(View.VISIBLE, page.ecu_webview.getVisibility());
        assertEquals(server.url("/ecu.html").toString(), shadowOf(page.ecu_webview).getLastLoadedUrl());
        // The query carries the report code from the Intent as a URL parameter.
        assertTrue(server.takeRequest().getPath().contains("reportCode=R1"));
    }

    @Test
    public void failedQueryShowsNoDataAndNotSupportedAnswersOne() throws Exception {
        // An HTTP 500 is expected to be reported as state "0", with the no-data view shown.
        server.enqueue(new MockResponse().setResponseCode(500));
        EcuWebActivity page = open(null);
        assertEquals("0", states.get(0));
        assertEquals(View.VISIBLE, page.no_data_result.getVisibility());
        tap(page.no_ecu_button);
        // Confirming the dialog opened by the no-ECU button should report state "1" and finish the
        // page; the idle delivers the event before the check.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", states.get(1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void pendingDataShowsRefreshWithoutAQuery() throws Exception {
        // With ecuData "1" supplied, the refresh view shows and the server receives no request.
        EcuWebActivity page = open("1");
        assertEquals(View.VISIBLE, page.refresh_data_result.getVisibility());
        assertEquals(0, server.getRequestCount());
    }
}
