/*
 * Checks the car photo screen from loading its photo list, through the AI check of a taken photo,
 * to the final submit. It extends SectionTestBase, whose server and whose request and lastEvent
 * helpers are used here. Each reply is queued just before the action that triggers it. takePhoto
 * writes a JPEG and posts the camera result event that the open screen listens for.
 */
package com.velvimex.socialdetection.checks.activity;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CarPhotoActivityTest extends SectionTestBase {
    /**
     * The file is named after the photo code, and the event lists one bean with that code and the
     * file's path. Idling the looper lets subscribers handle the event before the test goes on.
     */
    private static void takePhoto(String code) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), code + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        CameraBean bean = new CameraBean();
        bean.setPhotoOnlyCode(code);
        bean.setPhotoLocalPath(photo.getPath());
        List<CameraBean> list = new ArrayList<>();
        list.add(bean);
        RxBusCameraEvent event = new RxBusCameraEvent(31001, list, false, true, "");
        // Set to R1, the same report code the screen is opened with below.
        event.setReportCode("R1");
        RxBus2.get().post(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void photoIsCheckedByAiThenSubmitted() throws Exception {
        // The reply lists one photo slot, SP1, marked as required.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"reportCode\":\"R1\",\"photoes\":["
                + "{\"photoCode\":\"SP1\",\"photoDesc\":\"左前45度\",\"require\":1}]}}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", "R1");
        bundle.putString("vType", "1");
        // The test sets fortyFivePhotoAnalyse, and with it the upload is expected at carPhotoAi.
        bundle.putBoolean("fortyFivePhotoAnalyse", true);
        IntentUtil.aRouterIntent(host, "/cloudcheck/car_photo", bundle);
        CarPhotoActivity page = Robolectric.buildActivity(CarPhotoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(request().getPath().startsWith("/detectApi/getCarPhoto"));

        // The AI reply gives both paths plus checkResult 0, and the screen then shows a warning
        // dialog that starts with the photo's description.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"relativePath\":\"c/SP1.jpg\",\"absolutePath\":\"http://img.example/c/SP1.jpg\",\"checkResult\":\"0\"}}"));
        takePhoto("SP1");
        RecordedRequest ai = request();
        assertTrue(ai.getPath().startsWith("/detectApi/carPhotoAi"));
        TextView warning = ShadowDialog.getLatestDialog().findViewById(R.id.car_photo_dialog_content);
        assertTrue(warning.getText().toString().startsWith("左前45度照片不符合中台审核标准"));

        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":\"ok\"}"));
        // Submitting sends the relative path from the AI reply as photoPath, not the local file
        // path.
        tap(page.car_photo_submit);
        RecordedRequest submit = request();
        assertTrue(submit.getPath().startsWith("/detectApi/submitCarPhoto"));
        JSONObject sent = new JSONObject(submit.getBody().readUtf8());
        assertEquals("c/SP1.jpg", sent.getJSONArray("photoes").getJSONObject(0).getString("photoPath"));
        // The last child event must report the car photo section as finished with a successful
        // upload.
        ChildSubmitToParentEvent last = lastEvent();
        assertEquals(FlagBase.CAR_PHOTO_FINISHED_FLAG, last.getId());
        assertEquals(UploadStatus.SUCCESS, last.getUploadStatus());
    }
}
