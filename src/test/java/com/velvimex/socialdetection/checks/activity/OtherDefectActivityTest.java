/*
 * Tests for the other-defect page. Unlike the other pages here, it reads lowercase extras:
 * "reportcode", "vtype" and "other_ismust". The first test checks three things: the router path
 * "/socialdetection/other_check" resolves to this activity, an empty photo list loads, and
 * pressing done shows a toast while the page stays open. The second test builds the page directly,
 * loads one remarked photo and checks the save body and that the page finishes.
 */
package com.velvimex.socialdetection.checks.activity;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class OtherDefectActivityTest {
    @Rule
    public final DetectionServer server = new DetectionServer();

    @Test
    public void anEmptyPhotoListIsNotSaved() throws Exception {
        // The load answers with an empty data array, so the page has no photos to save.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", "R700");
        bundle.putString("vtype", "1");
        bundle.putString("other_ismust", "1");
        IntentUtil.aRouterIntent(host, "/socialdetection/other_check", bundle);
        Intent started = shadowOf(host).getNextStartedActivity();
        // This confirms the router path is mapped to OtherDefectActivity before the page is built
        // from the intent.
        assertEquals(OtherDefectActivity.class.getName(), started.getComponent().getClassName());

        OtherDefectActivity page = Robolectric.buildActivity(OtherDefectActivity.class, started).setup().get();
        RecordedRequest got = server.request();
        assertTrue(got.getPath(), got.getPath().contains("OtherDefectGetinfo") && got.getPath().contains("reportCode=R700"));
        tap(page.findViewById(R.id.social_defect_waterz_doneBtn));
        // Idling runs the main-looper work queued by the tap before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("照片信息不能为空", ShadowToast.getTextOfLatestToast());
        // A refused save leaves the page open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void remarkedPhotosAreSavedAndThePageCloses() throws Exception {
        // One photo with the remark "划痕", a relative path, a full URL and uploadStatus 1; the
        // second body answers the save.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"remark\":\"划痕\",\"photoPath\":\"p1.jpg\","
                + "\"fullPhotoPath\":\"http://127.0.0.1/p1.jpg\",\"uploadStatus\":1}]}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":\"ok\"}"));
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", "R701");
        bundle.putString("vtype", "3"); // no AI status query
        bundle.putString("other_ismust", "1");
        OtherDefectActivity page = Robolectric.buildActivity(OtherDefectActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        // The load request is read off the record first, so the next read is the save.
        server.request();
        tap(page.findViewById(R.id.social_defect_waterz_doneBtn));
        RecordedRequest saved = server.request();
        assertTrue(saved.getPath(), saved.getPath().contains("OtherDefectSaveinfo"));
        String body = saved.getBody().readUtf8();
        assertTrue(body, body.contains("\"reportCode\":\"R701\"") && body.contains("\"remark\":\"划痕\"") && body.contains("p1.jpg"));
        // Finishing is checked without idling, so the page must have finished by the time the save
        // request has been read.
        assertTrue(page.isFinishing());
    }
}
