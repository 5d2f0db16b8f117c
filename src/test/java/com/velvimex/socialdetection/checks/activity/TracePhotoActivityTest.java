/*
 * Tests the trace photo section on top of SectionTestBase. Answers are queued in request order, so
 * the list load comes first, then the upload, then the submit. A photo is handed to the page as a
 * camera event on the bus. A photo whose file exists is uploaded, and its submit sends the
 * server's relative path. The section then closes and posts its success. A photo whose file is
 * missing stops the submit before any upload.
 */
package com.velvimex.socialdetection.checks.activity;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.velvimex.core.base.rxbus2.RxBus2;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class TracePhotoActivityTest extends SectionTestBase {
    @Test
    public void photoIsTakenUploadedAndSubmitted() throws Exception {
        // One required photo, code T1, for report R1.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"reportCode\":\"R1\",\"photoes\":["
                + "{\"photoCode\":\"T1\",\"photoDesc\":\"左前轮痕迹\",\"require\":1}]}}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", "R1");
        bundle.putString("vType", "1");
        IntentUtil.aRouterIntent(host, "/cloudcheck/trace_photo", bundle);
        // Launches the intent that the trace photo route recorded on the host.
        TracePhotoActivity page = Robolectric.buildActivity(TracePhotoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The first request is the photo list load.
        assertTrue(request().getPath().startsWith("/detectApi/getTracePhoto"));
        // One list row per photo returned.
        assertEquals(1, page.car_photo_list.getAdapter().getItemCount());

        // A real 640x480 JPEG in the app's files dir, so the upload finds a file to read.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "T1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        CameraBean bean = new CameraBean();
        bean.setPhotoOnlyCode("T1");
        bean.setPhotoLocalPath(photo.getPath());
        List<CameraBean> list = new ArrayList<>();
        list.add(bean);
        // The bean's code T1 ties the photo to the list's photo T1.
        RxBus2.get().post(new RxBusCameraEvent(31020, list, false));
        shadowOf(Looper.getMainLooper()).idle();

        // Queued in order: the upload answer gives the relative path, then the submit answer
        // follows.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"relativePath\":\"t/T1.jpg\",\"absolutePath\":\"http://img.example/t/T1.jpg\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":\"ok\"}"));
        tap(page.car_photo_submit);
        // The upload comes before the submit.
        assertTrue(request().getPath().startsWith("/detectApi/uploadCypImage"));
        RecordedRequest submit = request();
        assertTrue(submit.getPath().startsWith("/detectApi/submitTracePhoto"));
        JSONObject sent = new JSONObject(submit.getBody().readUtf8());
        // The submit sends the relative path from the upload answer, not the local file path.
        assertEquals("t/T1.jpg", sent.getJSONArray("photoes").getJSONObject(0).getString("photoPath"));
        assertTrue(page.isFinishing());
        // On success the section posts its finished flag with SUCCESS.
        ChildSubmitToParentEvent last = lastEvent();
        assertEquals(FlagBase.TRACE_PHOTO_FINISHED_FLAG, last.getId());
        assertEquals(UploadStatus.SUCCESS, last.getUploadStatus());
    }

    @Test
    public void aPhotoWhoseFileIsGoneIsNotSubmitted() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"reportCode\":\"R2\",\"photoes\":["
                + "{\"photoCode\":\"T1\",\"photoDesc\":\"左前轮痕迹\",\"require\":1}]}}"));
        // Opened by a direct intent instead of the route.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TracePhotoActivity.class).putExtra("reportCode", "R2").putExtra("vType", "1");
        TracePhotoActivity page = Robolectric.buildActivity(TracePhotoActivity.class, intent).setup().get();
        // Consumes the list load request.
        request();
        CameraBean bean = new CameraBean();
        bean.setPhotoOnlyCode("T1");
        // Points at a file that is never created.
        bean.setPhotoLocalPath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.jpg").getPath());
        List<CameraBean> list = new ArrayList<>();
        list.add(bean);
        RxBus2.get().post(new RxBusCameraEvent(31020, list, false));
        shadowOf(Looper.getMainLooper()).idle();

        tap(page.car_photo_submit);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        // Only the list load reached the server, so neither an upload nor a submit was sent.
        assertEquals(1, server.getRequestCount());
    }
}
