/*
 * Tests check that MobStat batches analytics events and posts them as JSON to a MockWebServer
 * given to Sdk.init. The static event buffer sEvents is swapped for an empty JSONArray by
 * reflection before each test. Extra info is static too and is reset after. Each test reads the
 * posted batches with nextBatch: an explicit uploadData call, the DataEmbedding route, and a full
 * batch that fails once and is sent again.
 */
package com.lanvitor.android.sdk.mobstat.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.dataupload2.base.Sdk;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MobStatTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
        // The base URL comes from the server started just before, so init must follow start.
        Sdk.init(RuntimeEnvironment.getApplication(), "android", server.url("/").toString());
        // events that earlier test classes in this JVM recorded are not this test's
        java.lang.reflect.Field events = MobStat.class.getDeclaredField("sEvents");
        events.setAccessible(true);
        events.set(null, new JSONArray());
    }

    @After
    public void stop() throws Exception {
        // Extra info is static, so clearing it keeps "userId" from reaching later tests.
        MobStat.setExtraInfo(null);
        server.shutdown();
    }

    private JSONArray nextBatch() throws Exception {
        // Waits up to 5 s. If nothing is posted, request is null and the next line throws.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals(MobStat.PATH_EVENTS, request.getPath());
        // The body is a JSON object whose "events" array holds the batch.
        return new JSONObject(request.getBody().readUtf8()).getJSONArray("events");
    }

    @Test
    public void eventsAreUploadedWithUserInfo() throws Exception {
        server.enqueue(new MockResponse());
        MobStat.setExtraInfo(Collections.singletonMap("userId", "u1"));
        MobStat.onEvent("WORKBENCH_V", Collections.singletonMap("carId", "7"));
        MobStat.uploadData();

        JSONObject event = nextBatch().getJSONObject(0);
        assertEquals("WORKBENCH_V", event.getString("typeId"));
        assertEquals("7", event.getJSONObject("vals").getString("carId"));
        assertEquals("u1", event.getJSONObject("extra").getString("userId"));
    }

    @Test
    public void dataEmbeddingRouteRecordsTheEvent() throws Exception {
        server.enqueue(new MockResponse());
        Map<String, Object> params = new HashMap<>();
        params.put("typeId", "SHARE_WECHAT_C");
        // vals arrives as a JSON string and is sent out as a JSON object, as the shareUrl read
        // below shows.
        params.put("vals", "{\"shareUrl\":\"https://a.example/1\"}");
        // Router.start is used since this route gives no answer to read. The looper idle lets the
        // route record the event before uploadData.
        Router.start(RuntimeEnvironment.getApplication(), RouteIntent.createWithParams("DataEmbedding", "open", params));
        shadowOf(Looper.getMainLooper()).idle();
        MobStat.uploadData();

        JSONObject event = nextBatch().getJSONObject(0);
        assertEquals("SHARE_WECHAT_C", event.getString("typeId"));
        assertEquals("https://a.example/1", event.getJSONObject("vals").getString("shareUrl"));
    }

    @Test
    public void fullBatchUploadsItselfAndFailedBatchIsSentAgain() throws Exception {
        // The first post fails with 500 and the second succeeds. Every batch is sent twice at
        // most.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse());
        // Recording BATCH_SIZE events E0 up to E(BATCH_SIZE - 1) starts an upload without
        // uploadData, which the first nextBatch sees.
        for (int i = 0; i < MobStat.BATCH_SIZE; i++) {
            com.lanvitor.android.sdk.mobstat2.lib.MobStat.onEvent("E" + i);
        }
        assertEquals(MobStat.BATCH_SIZE, nextBatch().length());

        java.lang.reflect.Field events = MobStat.class.getDeclaredField("sEvents");
        events.setAccessible(true);
        // Polls sEvents for up to 100 x 50 ms, about 5 s, until the failed batch is back in the
        // buffer in full.
        for (int i = 0; i < 100 && ((JSONArray) events.get(null)).length() < MobStat.BATCH_SIZE; i++) {
            Thread.sleep(50); // until the failed batch is back in the buffer
        }
        MobStat.uploadData();
        JSONArray again = nextBatch();
        assertEquals(MobStat.BATCH_SIZE, again.length());
        // The resent batch keeps the original order, with E0 first.
        assertEquals("E0", again.getJSONObject(0).getString("typeId"));
        // No third post within 300 ms, so the batch was not sent again after it succeeded.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }
}
