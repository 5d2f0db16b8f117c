/*
 * Tests for the process-photo page, built on SectionTestBase for the mock server, ordered request
 * reads and the last posted event. LIST gives two slots: P1, which is required, and P2, which is
 * not. open() queues LIST, reaches the page through the router and reads off the getProcessPhoto
 * load. takePhoto does not run a camera: it writes a real JPEG and posts an RxBusCameraEvent for
 * that code on RxBus2, then idles the main looper. One test fills P1 and follows submit through a
 * multipart upload and the final submit. The other fills only P2, expects a refusal toast and
 * checks that no request goes past the load.
 */
package com.velvimex.socialdetection.checks.activity;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ProcessPhotoActivityTest extends SectionTestBase {
    /**
     * P1 has require 1 and P2 has require 0; the second test relies on P1 being left empty.
     */
    private static final String LIST = "{\"code\":\"200\",\"data\":{\"reportCode\":\"R1\",\"photoes\":["
            + "{\"photoCode\":\"P1\",\"photoDesc\":\"行驶证\",\"require\":1},"
            + "{\"photoCode\":\"P2\",\"photoDesc\":\"登记证\",\"require\":0}]}}";

    private ProcessPhotoActivity open() throws Exception {
        // The list body must be queued before the page is built, because the load is sent during
        // setup.
        server.enqueue(new MockResponse().setBody(LIST));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", "R1");
        bundle.putString("vType", "1");
        IntentUtil.aRouterIntent(host, "/cloudcheck/process_photo", bundle);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ProcessPhotoActivity page = Robolectric.buildActivity(ProcessPhotoActivity.class, intent).setup().get();
        assertTrue(request().getPath().startsWith("/detectApi/getProcessPhoto"));
        return page;
    }

    private static void takePhoto(String code) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), code + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 640x480 JPEG is written, so the file holds valid image data rather than empty
            // bytes.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        CameraBean bean = new CameraBean();
        bean.setPhotoOnlyCode(code);
        bean.setPhotoLocalPath(photo.getPath());
        List<CameraBean> list = new ArrayList<>();
        list.add(bean);
        // The event carries a one-item bean list and report code R1, matching the page opened by
        // open().
        RxBusCameraEvent event = new RxBusCameraEvent(31001, list, false);
        event.setReportCode("R1");
        RxBus2.get().post(event);
        // Idling runs whatever delivery of the event queued on the main looper before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void photoIsTakenUploadedAndSubmitted() throws Exception {
        ProcessPhotoActivity page = open();
        // Two rows, one for each slot in LIST.
        assertEquals(2, page.process_photo_list.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is P1; its take-photo layout starts another activity, which is only checked here
        // and never run.
        tap(page.process_photo_list.getChildAt(0).findViewById(R.id.open_plat_form_take_photo_layout));
        assertNotNull(shadowOf(page).getNextStartedActivity());

        takePhoto("P1");
        // These bodies answer the upload and then the submit, in that order.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"relativePath\":\"p/P1.jpg\",\"absolutePath\":\"http://img.example/p/P1.jpg\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":\"ok\"}"));
        tap(page.process_photo_submit);
        RecordedRequest upload = request();
        assertTrue(upload.getPath().startsWith("/detectApi/uploadCypImage"));
        assertTrue(upload.getBody().readUtf8().contains("name=\"uploadFile\""));
        RecordedRequest submit = request();
        assertTrue(submit.getPath().startsWith("/detectApi/submitProcessPhoto"));
        JSONObject sent = new JSONObject(submit.getBody().readUtf8());
        // The submit sends the upload response's relativePath "p/P1.jpg" as photoPath, not the
        // absolute URL.
        assertEquals("p/P1.jpg", sent.getJSONArray("photoes").getJSONObject(0).getString("photoPath"));
        assertTrue(page.isFinishing());
        ChildSubmitToParentEvent last = lastEvent();
        assertEquals(FlagBase.PROCESS_PHOTO_FINISHED_FLAG, last.getId());
        assertEquals(UploadStatus.SUCCESS, last.getUploadStatus());
    }

    @Test
    public void missingRequiredPhotoIsNotSubmitted() throws Exception {
        ProcessPhotoActivity page = open();
        takePhoto("P2");
        tap(page.process_photo_submit);
        // The loop idles up to 50 times with 10 ms sleeps, giving background validation about half
        // a second to post its toast.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("请添加未拍照片!", ShadowToast.getTextOfLatestToast());
        // A count of one means only the getProcessPhoto load reached the server, so no upload was
        // tried.
        assertEquals(1, server.getRequestCount());
    }
}
