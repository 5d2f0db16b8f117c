package com.velvimex.socialdetection.checks.activity;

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
public class WaterFallDefectActivityTest {
    @Rule
    public final DetectionServer server = new DetectionServer();

    @Test
    public void aRejectedPhotoMustBeRetakenBeforeSaving() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"checkItemCode\":\"W1\",\"checkItemName\":\"座椅底部\",\"photoId\":\"P1\",\"rejectRemark\":\"看不清\"}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", "R800");
        bundle.putString("vtype", "2");
        IntentUtil.aRouterIntent(host, "/socialdetection/water_check", bundle);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WaterFallDefectActivity.class.getName(), started.getComponent().getClassName());

        WaterFallDefectActivity page = Robolectric.buildActivity(WaterFallDefectActivity.class, started).setup().get();
        RecordedRequest got = server.request();
        assertTrue(got.getPath(), got.getPath().contains("WaterDefectGetinfo") && got.getPath().contains("reportCode=R800"));
        page.findViewById(R.id.social_defect_waterz_doneBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请修改有问题的照片！", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}
