package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.UploadImageUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CarPhotoActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final List<ChildSubmitToParentEvent> events = new ArrayList<>();

    @Subscribe
    public void onChild(ChildSubmitToParentEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        SharedPrefersUtils.putValue(RuntimeEnvironment.getApplication(), RetrofitClinetImpl.KEY_BASE_URL, server.url("/").toString());
        // the upload queue is a process-wide singleton that keeps the context of its first use
        Field context = UploadImageUtil.class.getDeclaredField("mContext");
        context.setAccessible(true);
        SharedPrefersUtils.putValue((Context) context.get(UploadImageUtil.getInstance()), RetrofitClinetImpl.KEY_BASE_URL, server.url("/").toString());
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() throws Exception {
        RxBus2.get().unregister(this);
        server.shutdown();
    }

    private RecordedRequest request() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        RecordedRequest request;
        while ((request = server.takeRequest(10, TimeUnit.MILLISECONDS)) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return request;
    }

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
        event.setReportCode("R1");
        RxBus2.get().post(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void photoIsCheckedByAiThenSubmitted() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"reportCode\":\"R1\",\"photoes\":["
                + "{\"photoCode\":\"SP1\",\"photoDesc\":\"左前45度\",\"require\":1}]}}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", "R1");
        bundle.putString("vType", "1");
        bundle.putBoolean("fortyFivePhotoAnalyse", true);
        IntentUtil.aRouterIntent(host, "/cloudcheck/car_photo", bundle);
        CarPhotoActivity page = Robolectric.buildActivity(CarPhotoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(request().getPath().startsWith("/detectApi/getCarPhoto"));

        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"relativePath\":\"c/SP1.jpg\",\"absolutePath\":\"http://img.example/c/SP1.jpg\",\"checkResult\":\"0\"}}"));
        takePhoto("SP1");
        RecordedRequest ai = request();
        assertTrue(ai.getPath().startsWith("/detectApi/carPhotoAi"));
        TextView warning = ShadowDialog.getLatestDialog().findViewById(R.id.car_photo_dialog_content);
        assertTrue(warning.getText().toString().startsWith("左前45度照片不符合中台审核标准"));

        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":\"ok\"}"));
        page.car_photo_submit.performClick();
        RecordedRequest submit = request();
        assertTrue(submit.getPath().startsWith("/detectApi/submitCarPhoto"));
        JSONObject sent = new JSONObject(submit.getBody().readUtf8());
        assertEquals("c/SP1.jpg", sent.getJSONArray("photoes").getJSONObject(0).getString("photoPath"));
        ChildSubmitToParentEvent last = events.get(events.size() - 1);
        assertEquals(FlagBase.CAR_PHOTO_FINISHED_FLAG, last.getId());
        assertEquals(UploadStatus.SUCCESS, last.getUploadStatus());
    }
}
