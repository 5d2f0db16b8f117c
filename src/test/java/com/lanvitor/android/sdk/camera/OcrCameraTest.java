package com.lanvitor.android.sdk.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.config.SCConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The camera opened by route Kirin with an OCR plugin: a picture is uploaded and read by the OCR server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class OcrCameraTest {
    private MockWebServer server;
    private final List<Map<String, Object>> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String url = server.url("/").toString().replaceAll("/$", "");
        SCConfig.with().getHostMap().put("upload", url);
        SCConfig.with().getHostMap().put("ocr", url);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Opens the camera through the route and presses the shutter. */
    private AndroidSdkCameraActivity shoot(String plugin) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Router.parse("mars://open/Kirin?plug[]=" + plugin + "&" + plugin + "[tools][]=flash").call(app, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                answers.add(result);
            }
        });
        Intent intent = shadowOf(app).getNextStartedActivity();
        AndroidSdkCameraActivity activity = Robolectric.buildActivity(AndroidSdkCameraActivity.class, intent).setup().get();
        activity.findViewById(R.id.iv_take_picture).performClick();
        for (int i = 0; i < 250 && answers.isEmpty() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void bankCardPictureIsRecognizedAndAnswered() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"url\":\"https://cdn.example/card.jpg\"}"));
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"ocrResult\":{\"cardNo\":\"6222020200112233445\"}}}"));
        AndroidSdkCameraActivity activity = shoot("bankCard");

        Map<?, ?> data = (Map<?, ?>) answers.get(0).get("data");
        assertEquals(true, answers.get(0).get("success"));
        assertEquals("6222020200112233445", data.get("cardNo"));
        assertEquals("https://cdn.example/card.jpg", data.get("imageUrl"));
        assertTrue(activity.isFinishing());
        server.takeRequest();
        RecordedRequest recognize = server.takeRequest();
        assertEquals("/ocr/imageRecognize.json", recognize.getPath());
        assertTrue(recognize.getBody().readUtf8().contains("fileType=bank_card"));
    }

    @Test
    public void failedRecognitionAsksForAnotherPicture() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"url\":\"https://cdn.example/card.jpg\"}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        AndroidSdkCameraActivity activity = shoot("idCard");

        assertTrue(answers.isEmpty());
        assertNotNull(ShadowToast.getLatestToast()); // "识别失败，请重试"
        assertFalse(activity.isFinishing());
    }
}
