/*
 * Drives the WaterFallDefectActivity page in Robolectric against a scripted server rule. Each test
 * queues its JSON answers first, because answers are served in queue order: the item-list answer
 * comes before the save answer. Each test then builds the activity so that setup alone fetches the
 * item list, taps the done button, and checks the toast, the save request body, whether the page
 * finishes, and the overall upload status held by the WaterUploadUtils singleton. The first test
 * also opens the page by its route path to check that the path resolves to this activity.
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
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.utils.WaterUploadUtils;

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
    /**
     * A new rule instance serves each test. Here enqueue supplies answers in order, request()
     * hands back recorded requests in the order they arrived, and getRequestCount counts every
     * request received.
     */
    @Rule
    public final DetectionServer server = new DetectionServer();

    @Test
    public void aRejectedPhotoMustBeRetakenBeforeSaving() throws Exception {
        // Item W1 has a rejectRemark and no photo URL or local path, so the done tap is expected
        // to refuse the save.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"checkItemCode\":\"W1\",\"checkItemName\":\"座椅底部\",\"photoId\":\"P1\",\"rejectRemark\":\"看不清\"}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", "R800");
        bundle.putString("vtype", "2");
        // The page is opened through the router path rather than built directly, so the test also
        // proves the path maps to WaterFallDefectActivity. The captured intent is then replayed so
        // the bundle extras reach the page unchanged.
        IntentUtil.aRouterIntent(host, "/socialdetection/water_check", bundle);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WaterFallDefectActivity.class.getName(), started.getComponent().getClassName());

        WaterFallDefectActivity page = Robolectric.buildActivity(WaterFallDefectActivity.class, started).setup().get();
        RecordedRequest got = server.request();
        // Setup alone must have sent the info request, and the reportcode bundle value must appear
        // in its path as the reportCode query parameter.
        assertTrue(got.getPath(), got.getPath().contains("WaterDefectGetinfo") && got.getPath().contains("reportCode=R800"));
        tap(page.findViewById(R.id.social_defect_waterz_doneBtn));
        // The toast is posted to the main looper, so the looper is idled before the latest toast
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请修改有问题的照片！", ShadowToast.getTextOfLatestToast());
        // A page that is still open shows the save was refused, not just warned about.
        assertFalse(page.isFinishing());
    }

    @Test
    public void aTakenPhotoWithItsDefectIsSavedAndThePageCloses() throws Exception {
        // W1 already has a remote photo URL and one enabled defect V1, so the done tap is expected
        // to go straight to the save call.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"checkItemCode\":\"W1\",\"checkItemName\":\"座椅底部\",\"photoId\":\"P1\","
                + "\"photoFullUrl\":\"http://127.0.0.1/w1.jpg\",\"enableDefectItems\":[{\"defectValueCode\":\"V1\",\"defectValueName\":\"水渍\"}]}]}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":\"ok\"}"));
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", "R801");
        bundle.putString("vtype", "1");
        WaterFallDefectActivity page = Robolectric.buildActivity(WaterFallDefectActivity.class, new Intent().putExtras(bundle)).setup().get();
        // Consumes the info request so that the next request() returns the save.
        server.request();
        tap(page.findViewById(R.id.social_defect_waterz_doneBtn));
        RecordedRequest saved = server.request();
        assertTrue(saved.getPath(), saved.getPath().contains("WaterDefectSaveinfo"));
        String body = saved.getBody().readUtf8();
        // The JSON body must carry the report code from the bundle, the item code and the defect
        // value code.
        assertTrue(body, body.contains("\"reportCode\":\"R801\"") && body.contains("\"checkItemCode\":\"W1\"") && body.contains("\"defectValueCode\":\"V1\""));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPhotoWhoseFileIsGoneFailsTheSaveInsteadOfHanging() throws Exception {
        // The only photo source is a local path that does not exist in the test file system, so no
        // upload can begin.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"checkItemCode\":\"W1\",\"checkItemName\":\"座椅底部\",\"photoId\":\"P1\","
                + "\"photoLocalPath\":\"/gone/W1.jpg\",\"enableDefectItems\":[{\"defectValueCode\":\"V1\",\"defectValueName\":\"水渍\"}]}]}"));
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", "R802");
        bundle.putString("vtype", "1");
        WaterFallDefectActivity page = Robolectric.buildActivity(WaterFallDefectActivity.class, new Intent().putExtras(bundle)).setup().get();
        server.request();
        tap(page.findViewById(R.id.social_defect_waterz_doneBtn));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(UploadStatus.FAIL, WaterUploadUtils.getInstance().getBigStatus());
        // A count of one means only the info fetch reached the server: no upload or save was sent,
        // yet the page closed and the overall status is FAIL.
        assertEquals(1, server.getRequestCount());
    }
}
