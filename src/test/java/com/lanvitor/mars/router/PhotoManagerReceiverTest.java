/*
 * Drives the Media, MediaAlter and UploadTask routes through Router.parse with a collecting
 * callback, then flushes the main looper so answers posted there are recorded. UploadTask runs
 * inside a real MarsReactActivity against a local MockWebServer, and it reports progress as JS
 * events rather than callback answers. MediaAlter answers with the dialog entry that was tapped.
 * Media sets limits on the shared SCPicker and answers once the picker's listener receives a pick.
 * The tests themselves set the shared singletons (the SCConfig host map, RNManager and SCPicker)
 * before each call.
 */
package com.lanvitor.mars.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.WritableMap;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.ui.picker.PickerActivity;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.mars.Touch;
import com.lanvitor.mars.auth.model.RNMediaModel;
import com.lanvitor.mars.rn.MarsReactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The routes Media, MediaAlter and UploadTask that React Native pages call. */
@RunWith(RobolectricTestRunner.class)
public class PhotoManagerReceiverTest {
    /**
     * Every result passed to the route callback, in the order it arrived. Tests read it by
     * position.
     */
    private final List<Map<String, Object>> answers = new ArrayList<>();

    /**
     * Builds a route intent with action "open" for the module and calls it with a callback that
     * appends to answers. It then idles the main looper once, so work the route posted there has
     * run before the test asserts. Work on other threads is not waited for here.
     */
    private void call(Activity caller, String module, Map<String, Object> params) {
        Router.parse(RouteIntent.createWithParams(module, "open", params)).call(caller, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                answers.add(result);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void uploadTaskPostsEachItemsStateToJs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        SCConfig.with().getHostMap().put("upload", server.url("/").toString().replaceAll("/$", ""));
        // the server takes car.jpg and refuses any other file
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The dispatcher matches on the multipart filename in the request body. The
                // car.jpg upload gets a JSON body with its url, and the other.jpg upload gets HTTP
                // 500.
                return request.getBody().readUtf8().contains("filename=\"car.jpg\"")
                        ? new MockResponse().setBody("{\"url\":\"https://cdn.example/car.jpg\"}")
                        : new MockResponse().setResponseCode(500);
            }
        });
        File file = new File(app.getCacheDir(), "car.jpg");
        File other = new File(app.getCacheDir(), "other.jpg");
        // Each file gets 1024 zero bytes, so both exist with a non-zero size. The dispatcher looks
        // only at the filename, not the content.
        for (File each : new File[]{file, other}) {
            try (FileOutputStream out = new FileOutputStream(each)) {
                out.write(new byte[1024]);
            }
        }
        // The React component is set, with null props, before the activity is built, because the
        // activity is started with it.
        RNManager.getInstance().setComponentName("Home").setProps(null);
        Activity page = Robolectric.buildActivity(MarsReactActivity.class, MarsReactActivity.newIntent(app)).setup().get();
        final List<Map<String, Object>> events = new ArrayList<>();
        // Collects every event the native side sends to JS, converted to a plain map.
        RNManager.getInstance().getReactNativeHost(app).getCurrentReactContext()
                .setJSEventReceiver((name, data) -> events.add(((WritableMap) data).toHashMap()));

        Map<String, Object> params = new HashMap<>();
        // The body is a JSON array in string form. Item h1 carries index 3, and item h2 carries no
        // index.
        params.put("body", "[{\"mediaType\":\"picture\",\"localUrl\":\"" + file.getAbsolutePath() + "\",\"hash\":\"h1\",\"index\":3},"
                + "{\"mediaType\":\"picture\",\"localUrl\":\"" + other.getAbsolutePath() + "\",\"hash\":\"h2\"}]");
        params.put("bucketName", "cars");
        call(page, "UploadTask", params);
        // Uploads finish off the main thread, so the test polls. It runs at most 250 rounds of 20
        // ms (about 5 s), idles the looper each round so posted events are delivered, and stops
        // once three events have arrived.
        for (int i = 0; i < 250 && events.size() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server is shut down before the assertions, so a failing assertion cannot leave it
        // running.
        server.shutdown();

        // Three events are expected: h1 reports "ing" and then "succeed", and h2 reports only
        // "failed".
        assertEquals(3, events.size());
        Map<String, Object> failed = null;
        List<String> states = new ArrayList<>();
        // Events from the two uploads may interleave, so they are split by hash rather than
        // checked by position.
        for (Map<String, Object> event : events) {
            if ("h1".equals(event.get("hash"))) {
                states.add((String) event.get("uploadState"));
                assertEquals("https://cdn.example/car.jpg", event.get("remoteUrl"));
                // The index was sent as the number 3 but comes back as the string "3".
                assertEquals("3", event.get("index"));
            } else {
                failed = event;
            }
        }
        assertEquals("[ing, succeed]", states.toString());
        assertEquals("failed", failed.get("uploadState"));
        // UploadTask reports only through JS events and never invokes the route callback.
        assertTrue(answers.isEmpty());
    }

    @Test
    public void mediaAlterAnswersTheChosenSource() {
        // The caller is an AppCompatActivity, because the route's dialog is an androidx
        // AlertDialog.
        Activity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        call(caller, "MediaAlter", new HashMap<>());
        // Taps the second list entry (index 1), which must be answered as "album".
        Touch.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildAt(1));

        assertEquals("album", answers.get(0).get("result"));
    }

    @Test
    public void mediaOpensThePickerWithTheQuotaLeftAndAnswersThePickForJs() throws Exception {
        Thread.sleep(850); // the picker drops a start within 800 ms of the last one
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        // Three pictures are already held out of a maximum of nine, so the picker is limited to 9
        // − 3 = 6 new ones, as asserted below.
        params.put("startPicCount", 3);
        params.put("maxPicCount", 9);
        params.put("pickerType", "album");
        params.put("needEdit", 0);
        params.put("startVideoNum", 0);
        params.put("maxVideoNum", 0);
        params.put("supportVideo", 0);
        params.put("videoMaxDuration", 0);
        params.put("videoMaxSize", 0);
        call(caller, "Media", params);

        // The route starts PickerActivity from the caller itself.
        assertEquals(PickerActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
        assertEquals(6, SCPicker.with().getMaxPictureNumber());
        // the picker hands its choice to the route's listener
        SCPicker.with().getOnPickerListener().onPickSuccess(Collections.singletonList(
                MediaEntity.newBuilder().localPath("/sdcard/a.jpg").mimeType("image/jpeg").build()));
        // the pick is converted off the main thread and answered through the main looper
        for (int i = 0; i < 50 && answers.isEmpty(); i++) {
            // Polls up to 50 rounds of 20 ms, idling the looper each time, until the first answer
            // arrives.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The body answer is a list of RNMediaModel. The image/jpeg pick becomes mediaType
        // "picture", and its local path is kept as localUrl.
        RNMediaModel picked = (RNMediaModel) ((List<?>) answers.get(0).get("body")).get(0);
        assertEquals("/sdcard/a.jpg", picked.getLocalUrl());
        assertEquals("picture", picked.mediaType);
    }
}
