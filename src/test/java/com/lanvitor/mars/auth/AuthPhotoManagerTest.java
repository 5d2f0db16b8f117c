/*
 * Tests the openJXPicture route and the Kirin takePicture plugin. A MockWebServer bound to
 * loopback stands in for the "detect" host. The open helper enqueues a photo list, calls the route
 * from a plain activity, and builds the page from the intent the route started. It then polls
 * until the photos arrive. Route results collect in answers, and each test asserts how many
 * arrived, so every response a test needs must be enqueued before the action that triggers it.
 */
package com.lanvitor.mars.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.camera.AndroidSdkCameraActivity;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.mars.R;
import com.lanvitor.mars.Touch;
import com.lanvitor.mars.auth.util.KirinRouterWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Route openJXPicture: the car's inspection photos from the detect service, edited and saved back; Kirin's takePicture plugin. */
@RunWith(RobolectricTestRunner.class)
public class AuthPhotoManagerTest {
    /**
     * A new server for each test, started in setUp and shut down in tearDown.
     */
    private MockWebServer server;
    /**
     * Filled by the route's callback; an empty list means the route has not answered yet.
     */
    private final List<Map<String, Object>> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port, so parallel runs do not collide.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Points the app's "detect" host at this server; this must happen before any request the
        // page makes.
        SCConfig.with().getHostMap().put("detect", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Returns the page once `photos` pictures have loaded, or after about 5 s; the caller asserts
     * the count.
     */
    private AuthPhotoManagerActivity open(int photos) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < photos; i++) {
            // Builds a comma-separated list of objects, each holding only a photo URL; for
            // photos=2 it gives {…/0.jpg},{…/1.jpg}.
            list.append(i == 0 ? "" : ",").append("{\"originPhotoPath\":\"https://cdn.example/").append(i).append(".jpg\"}");
        }
        // This is the first response, consumed by the page's load request; the description it
        // carries is longer than the save check's minimum.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":{\"photoInfoList\":[" + list
                + "],\"checkResultMsg\":\"车况良好，无事故无泡水无火烧，发动机变速箱正常，内饰整洁，漆面完好。\"}}"));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The route starts an activity from the host page rather than building it, so the test
        // takes the intent from the shadow and builds the page itself.
        Router.parse("mars://open/openJXPicture?carId=c1").call(page, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                answers.add(result);
            }
        });
        Intent intent = shadowOf(page).getNextStartedActivity();
        AuthPhotoManagerActivity activity = Robolectric.buildActivity(AuthPhotoManagerActivity.class, intent).setup().get();
        // The load answer arrives off the main thread, so the loop alternates 20 ms sleeps with
        // idling the main looper, up to 250 times.
        for (int i = 0; i < 250 && activity.pictures.size() < photos; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
        return activity;
    }

    @Test
    public void savedPhotosAndDescriptionGoBackToTheServiceAndAnswerTheRoute() throws Exception {
        AuthPhotoManagerActivity activity = open(18);
        assertEquals(18, activity.pictures.size());
        // The response carries no descriptions, so the first slot's label comes from the page
        // itself.
        assertEquals("左前45°", activity.pictures.get(0).getDesc());
        // Enqueued before the tap, so the save request receives this success.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\"}"));
        Touch.tap(activity.findViewById(R.id.tv_save));
        // The save answer also arrives asynchronously, so this polls until the route's callback
        // fires.
        for (int i = 0; i < 250 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Discards the load request made during open, so the next request taken is the save.
        server.takeRequest(1, TimeUnit.SECONDS);
        RecordedRequest save = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/jiaxuanreport/jxDetectReportAction/jxCarDetectReport.json", save.getPath());
        String body = save.getBody().readUtf8();
        assertTrue(body.contains("\"carId\":\"c1\""));
        // Index 17 is the last of the 18 URLs, which shows that every photo was sent.
        assertTrue(body.contains("https://cdn.example/17.jpg"));
        assertEquals(1, answers.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tooFewPhotosOrAShortDescriptionAreRefused() {
        // 17 is one fewer than the 18 photos the refusal message asks for.
        AuthPhotoManagerActivity activity = open(17);
        Touch.tap(activity.findViewById(R.id.tv_save));
        assertEquals("查定照片不能少于18张", ShadowToast.getTextOfLatestToast());

        // Duplicating a picture brings the count to 18, so the second refusal can only be about
        // the description's length.
        activity.pictures.add(activity.pictures.get(0));
        ((EditText) activity.findViewById(R.id.et_desc)).setText("太短");
        Touch.tap(activity.findViewById(R.id.tv_save));
        assertEquals("描述最少30个字", ShadowToast.getTextOfLatestToast());
        // Neither refusal finishes the page or answers the route.
        assertFalse(activity.isFinishing());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void takePicturePluginHandsThePhotoToTheTemplateCaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so the camera page does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        final List<MediaEntity> taken = new ArrayList<>();
        // `taken::addAll` serves as the callback and receives the photo list.
        KirinRouterWrapper.goTakePhotoWithTemplate(app, "dfc://open/Kirin?plug[]=takePicture", taken::addAll);
        AndroidSdkCameraActivity camera = Robolectric.buildActivity(AndroidSdkCameraActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Touch.tap(camera.findViewById(com.lanvitor.android.sdk.camera.R.id.iv_take_picture));
        // Polls in the same way as above until the plugin hands over its photo.
        for (int i = 0; i < 250 && taken.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, taken.size());
        // The handed-over entity points at a file that was actually written.
        assertTrue(new File(taken.get(0).getLocalPath()).isFile());
        assertTrue(camera.isFinishing());
    }
}
