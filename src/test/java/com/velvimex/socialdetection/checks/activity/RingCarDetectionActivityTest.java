/*
 * Drives the ring-car inspection page through its server exchanges. The page is opened either by
 * route or by a direct intent. Each test queues its answers on `server` in the order the page asks
 * for them, then reads each recorded request back to check its path and body. The first test
 * checks that a list of points becomes one pager page per point and that an unanswered point
 * cannot be left. The second checks that answering the only point saves it and closes the page.
 */
package com.velvimex.socialdetection.checks.activity;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RingCarDetectionActivityTest {
    /**
     * Tests use this rule only through `enqueue` to queue an answer and `request` to take the next
     * recorded request.
     */
    @Rule
    public final DetectionServer server = new DetectionServer();

    /**
     * Builds a list answer with `count` points. Point i gets area code "Ai" and one optional item
     * (isMust 0) whose only answer N_1 is unchecked, and it has no hidden items. For example,
     * points(2) gives areas A0 and A1.
     */
    private static String points(int count) {
        StringBuilder sb = new StringBuilder("{\"code\":\"200\",\"data\":[");
        for (int i = 0; i < count; i++) {
            // The comma goes before every element but the first, so the array stays valid JSON for
            // any count, including zero.
            sb.append(i == 0 ? "" : ",").append("{\"areaCode\":\"A").append(i).append("\",\"areaName\":\"点位").append(i)
                    .append("\",\"showItemList\":[{\"question\":\"部位").append(i).append("\",\"questionCode\":\"Q").append(i)
                    .append("\",\"checkItemCode\":\"C").append(i).append("\",\"isMust\":0,\"answers\":[{\"answerCode\":\"N_1\",\"answerDesc\":\"正常\",\"checked\":0}],\"buttonAnswers\":[],\"photoAnswers\":[]}],\"hideItemList\":[]}");
        }
        return sb.append("]}").toString();
    }

    @Test
    public void routeOpensTheThirteenPointsAndAnUnfinishedPointStays() throws Exception {
        server.enqueue(new MockResponse().setBody(points(13)));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", "R100");
        bundle.putString("vType", "2");
        bundle.putString("pointCode", "A0");
        bundle.putString("pointName", "左前");
        bundle.putSerializable("aroundPointInfo", new java.util.ArrayList<>());
        IntentUtil.aRouterIntent(host, "/cloudcheck/ring_car_photo", bundle);
        // The route only records a started intent on the host. The intent is checked and then
        // launched by hand on the next lines.
        android.content.Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(RingCarDetectionActivity.class.getName(), started.getComponent().getClassName());

        RingCarDetectionActivity page = Robolectric.buildActivity(RingCarDetectionActivity.class, started).setup().get();
        // Takes the point list request made during setup, which the queued 13-point answer
        // satisfied.
        RecordedRequest got = server.request();
        assertTrue(got.getPath(), got.getPath().contains("getRingCarList") && got.getPath().contains("reportCode=R100"));
        ViewPager pager = page.findViewById(R.id.ring_car_viewPager);
        // One pager page per point returned, so 13 here.
        assertEquals(13, pager.getAdapter().getCount());

        View next = page.findViewById(R.id.ring_car_next_submit_layout);
        // Point 0's only answer is unchecked, so the next button starts disabled.
        assertFalse(next.isEnabled());
        tap(next);
        // Tapping the disabled button must leave the pager on the first point.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aNormalPointIsSavedAndTheLastPointCloses() throws Exception {
        // A single point whose only answer carries defect type NORMAL and an empty photo list.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"areaCode\":\"A0\",\"areaName\":\"点位0\",\"reportCode\":\"R101\","
                + "\"showItemList\":[{\"question\":\"部位0\",\"questionCode\":\"Q0\",\"checkItemCode\":\"C0\",\"isMust\":0,\"answers\":[{\"answerCode\":\"N_1\","
                + "\"answerDesc\":\"无缺陷\",\"defectTypeCode\":\"NORMAL\",\"checked\":0,\"photoList\":[]}],\"buttonAnswers\":[],\"photoAnswers\":[]}],\"hideItemList\":[]}]}"));
        // Second queued answer, for the save request that follows the taps.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":\"ok\"}"));
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", "R101");
        bundle.putString("vType", "1");
        bundle.putString("pointCode", "A0");
        bundle.putSerializable("aroundPointInfo", new java.util.ArrayList<>());
        RingCarDetectionActivity page = Robolectric.buildActivity(RingCarDetectionActivity.class,
                new android.content.Intent().putExtras(bundle)).setup().get();
        // Consumes the point list request so the next `request()` returns the save.
        server.request();
        tap(page.findViewById(R.id.ring_car_no_defect_layout));
        // With the no-defect answer chosen, next submits the point instead of being blocked.
        tap(page.findViewById(R.id.ring_car_next_submit_layout));
        RecordedRequest saved = server.request();
        assertTrue(saved.getPath(), saved.getPath().contains("saveRingCarData"));
        String body = saved.getBody().readUtf8();
        assertTrue(body, body.contains("\"areaCode\":\"A0\"") && body.contains("\"answerCode\":\"N_1\""));
        // A0 was the only point, so saving it ends the page.
        assertTrue(page.isFinishing());
    }
}
