/*
 * Robolectric tests for the reject-mode page, run against a DetectionServer rule. JSON responses
 * are queued on it before the page opens, and server.request() returns the requests the page made,
 * in order. The page fetches its reject list during setup, so every test enqueues the list
 * response first and reads that request off the server before it acts. The tests resubmit a
 * rejected order, open a rejected photo with its reason, and replace the list through the adapter.
 */
package com.velvimex.socialdetection.checks.activity;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.adapter.NewRejectModeRecyclerAdapter;
import com.velvimex.socialdetection.checks.bean.NewRejectModeBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class NewRejectModeActivityTest {
    @Rule
    public final DetectionServer server = new DetectionServer();

    @Test
    public void theRejectedOrderIsResubmitted() throws Exception {
        // One group M1 holds one rejected photo P1. This response answers the list fetch and the
        // next queued response answers the save call, so the two must stay in this order.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"reportCode\":\"R300\",\"status\":0,\"rejectVideo\":0,\"rejectList\":["
                + "{\"modeId\":\"M1\",\"modeName\":\"外观照片\",\"photoCount\":\"1\",\"photoList\":[{\"photoId\":\"P1\",\"photoName\":\"左前45度\",\"rejectRemark\":\"模糊\",\"status\":1}]}]}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":1}"));
        // A plain host activity sends the route through IntentUtil, so the page is built from the
        // routed intent carrying reportCode rather than from an intent made by hand.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", "R300");
        IntentUtil.aRouterIntent(host, "/cloudcheck/new_reject_photo", bundle);
        Intent started = shadowOf(host).getNextStartedActivity();
        NewRejectModeActivity page = Robolectric.buildActivity(NewRejectModeActivity.class, started).setup().get();
        RecordedRequest list = server.request();
        // The path is passed as the assert message, so a failure shows what was actually
        // requested.
        assertTrue(list.getPath(), list.getPath().contains("getNewRejectModeList") && list.getPath().contains("reportCode=R300"));

        tap(page.findViewById(R.id.new_reject_submit_layout));
        RecordedRequest submit = server.request();
        assertTrue(submit.getPath(), submit.getPath().contains("saveNewRejectModeList"));
        String body = submit.getBody().readUtf8();
        // Submit must post the order code and the rejected photo's id, both taken from the list
        // response above.
        assertTrue(body, body.contains("\"reportCode\":\"R300\"") && body.contains("\"photoId\":\"P1\""));
        // Advances the main looper's clock two seconds, so any work the page posted with a delay
        // up to then runs before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(page.isFinishing());
        // The default is also empty, so this passes whether the saved draft for R300 was cleared
        // or never written.
        assertEquals("", SharedPrefersUtils.getValue(page, "new_reject_mode_photo/R300", ""));
    }

    @Test
    public void aRejectedPhotoOpensWithItsReason() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"reportCode\":\"R301\",\"status\":0,\"rejectVideo\":0,\"rejectList\":["
                + "{\"modeId\":\"M1\",\"modeName\":\"外观照片\",\"photoList\":[{\"photoId\":\"P1\",\"photoName\":\"左前45度\","
                + "\"rejectRemark\":\"模糊\",\"status\":0,\"photoFullURL\":\"/sdcard/none.jpg\"}]}]}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewRejectModeActivity.class).putExtra("reportCode", "R301");
        NewRejectModeActivity page = Robolectric.buildActivity(NewRejectModeActivity.class, intent).setup().get();
        // Consumes the list request, so its response has been served before the photo is tapped.
        server.request();
        tap(page.findViewById(R.id.new_reject_photo_list_photo_layout));
        Intent seen = shadowOf(page).getNextStartedActivity();
        while (seen != null && !LatestRejectModeSeePhotoActivity.class.getName().equals(seen.getComponent().getClassName())) {
            seen = shadowOf(page).getNextStartedActivity(); // a permission request may come first
        }
        assertEquals(LatestRejectModeSeePhotoActivity.class.getName(), seen.getComponent().getClassName());
        // The intent must carry the tapped photo's group id M1.
        assertEquals("M1", seen.getStringExtra("modeId"));

        LatestRejectModeSeePhotoActivity photo = Robolectric.buildActivity(LatestRejectModeSeePhotoActivity.class, seen).setup().get();
        // Idles the main looper so the photo page's posted work has filled its views before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("模糊", ((TextView) photo.findViewById(R.id.ring_car_see_photo_reject_text)).getText().toString());
        assertEquals("左前45度", ((TextView) photo.findViewById(R.id.ring_car_see_photo_toolbar_title)).getText().toString());
    }

    @Test
    public void aRefreshWithNewGroupsShowsThem() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"reportCode\":\"R302\",\"status\":0,\"rejectVideo\":0,\"rejectList\":["
                + "{\"modeId\":\"M1\",\"modeName\":\"外观照片\",\"photoCount\":\"1\",\"photoList\":[]}]}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewRejectModeActivity.class).putExtra("reportCode", "R302");
        NewRejectModeActivity page = Robolectric.buildActivity(NewRejectModeActivity.class, intent).setup().get();
        server.request();
        shadowOf(Looper.getMainLooper()).idle();
        // A group built locally with only a name and a count, no id and no photos.
        NewRejectModeBean.NewRejectModeData.RejectDataBean group = new NewRejectModeBean.NewRejectModeData.RejectDataBean();
        group.setModeName("内饰照片");
        group.setPhotoCount("2");
        RecyclerView list = page.findViewById(R.id.big_recyclerView);
        ((NewRejectModeRecyclerAdapter) list.getAdapter()).updateListView(Collections.singletonList(group));
        shadowOf(Looper.getMainLooper()).idle();
        // findViewById returns the first item title, which is the name followed by the count in
        // parentheses. Seeing 内饰照片(2) rather than 外观照片(1) shows that updateListView replaced the
        // M1 group instead of adding after it.
        assertEquals("内饰照片(2)", ((TextView) page.findViewById(R.id.new_reject_item_title)).getText().toString());
    }
}
