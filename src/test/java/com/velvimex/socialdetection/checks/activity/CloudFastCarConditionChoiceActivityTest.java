/*
 * Tests the fast car-condition label picker. The screen loads the labels for a report, lets the
 * user toggle them and, on submit, posts an RxBusDefectEvent and finishes. The DetectionServer
 * rule serves the queued replies. The test registers on RxBus2 in setUp and unregisters in
 * tearDown, so it receives only the events posted during its own run.
 */
package com.velvimex.socialdetection.checks.activity;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CloudFastCarConditionChoiceActivityTest {
    @Rule
    public final DetectionServer server = new DetectionServer();
    private final List<RxBusDefectEvent> events = new ArrayList<>();

    @Subscribe
    public void onDefect(RxBusDefectEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() {
        RxBus2.get().unregister(this);
    }

    @Test
    public void chosenLabelsGoBackToStepTwo() throws Exception {
        // Two labels come back, the second already checked. After the first is tapped, the event's
        // list is expected to hold two entries.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"labelID\":\"L1\",\"labelName\":\"泡水车\",\"checked\":0},"
                + "{\"labelID\":\"L2\",\"labelName\":\"火烧车\",\"checked\":1}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CloudFastCarConditionChoiceActivity.startCloudFastCarConditionActivity(host, "R920");
        Intent started = shadowOf(host).getNextStartedActivity();
        CloudFastCarConditionChoiceActivity page = Robolectric.buildActivity(CloudFastCarConditionChoiceActivity.class, started).setup().get();
        RecordedRequest got = server.request();
        // The load must go to getConflictReportLable with the report code given to the starter.
        assertTrue(got.getPath(), got.getPath().contains("getConflictReportLable") && got.getPath().contains("reportCode=R920"));
        RecyclerView labels = page.findViewById(R.id.check_fast_car_condition_choice);
        // The RecyclerView lays out its rows only after the reply is handled, so the test idles up
        // to 50 times until both rows exist.
        for (int i = 0; i < 50 && labels.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Tapping the first row toggles that label before submit.
        tap(labels.getChildAt(0));
        tap(page.findViewById(R.id.check_fast_car_condition_submit));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one event with the expected id is posted, and the screen finishes.
        assertEquals(1, events.size());
        assertEquals(50004, (int) events.get(0).getId());
        assertEquals(2, events.get(0).getCarConditionTabsList().size());
        assertTrue(page.isFinishing());
    }
}
