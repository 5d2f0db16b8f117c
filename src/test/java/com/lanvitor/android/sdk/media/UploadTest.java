/*
 * Tests run real uploads against a MockWebServer on loopback, set as the "upload" host. A 64 KB
 * file in the cache dir is the payload. The KirinUpload route is checked through the router,
 * answering success with the image URL or failure. MediaUploader is also called directly to see
 * the order of its listener callbacks.
 */
package com.lanvitor.android.sdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.media.core.listener.OnProcessorListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.upload.internal.MediaUploader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Uploads to a server on this machine: the KirinUpload route, and the progress the uploader reports. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    private MockWebServer server;
    private File file;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // As in the route tests, the trailing slash is removed so that request paths join the host
        // cleanly.
        SCConfig.with().getHostMap().put("upload", server.url("/").toString().replaceAll("/$", ""));
        Context app = RuntimeEnvironment.getApplication();
        file = new File(app.getCacheDir(), "report.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 64 KB is enough for the uploader to report progress more than once, which the
            // progress test depends on.
            out.write(new byte[64 * 1024]);
        }
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Map<String, Object> kirinUpload(String path) throws InterruptedException {
        final List<Map<String, Object>> answers = new ArrayList<>();
        Map<String, Object> params = new java.util.HashMap<>();
        params.put("path", path);
        params.put("bucketName", "kirin");
        Router.parse(RouteIntent.createWithParams("KirinUpload", "request", params))
                .call(RuntimeEnvironment.getApplication(), new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        answers.add(result);
                    }
                });
        // the answer comes through the main looper
        for (int i = 0; i < 250 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return answers.get(0);
    }

    @Test
    public void kirinUploadAnswersTheUploadedUrl() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"url\":\"https://cdn.example/report.jpg\"}"));
        Map<String, Object> answer = kirinUpload("file://" + file.getAbsolutePath());

        assertEquals(true, answer.get("success"));
        // On success, data is exactly a one-entry map of imageUrl to the URL from the server's
        // JSON.
        assertEquals(Collections.singletonMap("imageUrl", "https://cdn.example/report.jpg"), answer.get("data"));
        assertTrue(server.takeRequest().getBody().readUtf8().contains("kirin"));
    }

    @Test
    public void kirinUploadFailsOnAMissingFileOrAnAnswerWithoutUrl() throws Exception {
        // The file does not exist, so the route answers failure. Nothing is enqueued for this
        // call.
        assertEquals(false, kirinUpload("file:///nowhere/missing.jpg").get("success"));
        server.enqueue(new MockResponse().setBody("{}"));
        // A JSON body without "url" counts as a failure even though the HTTP response succeeds.
        assertEquals(false, kirinUpload("file://" + file.getAbsolutePath()).get("success"));
    }

    @Test
    public void uploaderReportsStartProgressAndResult() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"url\":\"https://cdn.example/report.jpg\"}"));
        final List<String> events = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        MediaEntity media = MediaEntity.newBuilder().localPath(file.getAbsolutePath()).fileType(MimeType.ofImage()).build();
        // The three other arguments are null. Only the media and the listener are given.
        MediaUploader.asyncUploadMedia(null, media, null, null, new OnProcessorListener() {
            @Override
            public void onStart(MediaEntity media) {
                events.add("start");
            }

            @Override
            public void onProgress(int progress) {
                events.add(String.valueOf(progress));
            }

            @Override
            public void onSuccess(MediaEntity media) {
                events.add(media.getOnlinePath());
                // The latch is counted down on both success and failure, so await never waits the
                // full 5 s on either outcome. A failure shows up as the last event.
                done.countDown();
            }

            @Override
            public void onFailed(String errorMessage) {
                events.add("failed " + errorMessage);
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));

        assertEquals("start", events.get(0));
        assertTrue(events.size() > 3); // several steps for 64 KB
        // The last progress step is 100. It comes right before onSuccess, whose online path is the
        // server's URL.
        assertEquals("100", events.get(events.size() - 2));
        assertEquals("https://cdn.example/report.jpg", events.get(events.size() - 1));
    }
}
