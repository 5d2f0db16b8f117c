/*
 * Robolectric tests for the "multiPics" and "multiPics2" download routes. Each test sends a JSON
 * list of image URLs through Router, pointing them at a MockWebServer. It then checks the
 * "success" flag of the first callback answer and what reached the server. Every test decides
 * whether WRITE_EXTERNAL_STORAGE is granted and queues the server's responses before it calls
 * call(). The multiPics2 tests first run Sdk.init with an account whose token must appear as a
 * request header.
 */
package com.lanvitor.basic.platform.marketing.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class MultiDownloadRouterTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * The activity is built and set up once per test instance and is the context passed to the
     * route call.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Every result map the route reports lands here, and the tests read only the first entry.
     * call() stops polling as soon as this list is non-empty.
     */
    private final List<Map<String, Object>> answers = new ArrayList<>();
    private final Callback collect = new Callback() {
        @Override
        public void onResult(Map<String, Object> result) {
            answers.add(result);
        }
    };

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Encodes a 4x4 ARGB_8888 bitmap as PNG at quality 100, so each response body is a real
     * decodable image. A new Buffer per call gives each queued response its own body.
     */
    private static Buffer png() {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return new Buffer().write(out.toByteArray());
    }

    private void call(String module, String urls) throws Exception {
        // The JSON array is URL-encoded so its brackets, quotes, colons and slashes travel as the
        // single "urls" query value.
        Router.parse("scc://download/" + module + "?urls=" + URLEncoder.encode(urls, "UTF-8")).call(activity, collect);
        // Waits at most 500 rounds of 10 ms, about 5 seconds, idling the main looper each round so
        // work posted to the main thread runs. If no answer arrives, answers.get(0) in the test
        // throws.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void multiPics2SavesEveryImageWithTheUserToken() throws Exception {
        // The lazy pattern's account carries token "tok-7", which the first recorded request must
        // carry.
        Sdk.init(new HostInfo(activity.getApplication(), "mars", "mars", "1.0", 1, BuildType.TEST), new Sdk.LazyPattern() {
            @Override
            public AccountInfo getAccountInfo() {
                return new AccountInfo("7", "13800000000", "tok-7", null);
            }
        });
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One response is queued per URL, and the server hands them out in request order.
        server.enqueue(new MockResponse().setBody(png()));
        server.enqueue(new MockResponse().setBody(png()));
        call("multiPics2", "[\"" + server.url("/a.png") + "\",\"" + server.url("/b.png") + "\"]");

        assertEquals(true, answers.get(0).get("success"));
        // takeRequest returns the first recorded request, so only that one is checked for the
        // token header.
        RecordedRequest first = server.takeRequest();
        assertEquals("tok-7", first.getHeader("Lanvitor-Security-Token"));
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void multiPicsSavesEveryImageThroughTheMediaCache() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.enqueue(new MockResponse().setBody(png()));
        server.enqueue(new MockResponse().setBody(png()));
        call("multiPics", "[\"" + server.url("/c.png") + "\",\"" + server.url("/d.png") + "\"]");

        assertEquals(true, answers.get(0).get("success"));
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void multiPics2FailsWhenAnImageCannotBeFetched() throws Exception {
        Sdk.init(new HostInfo(activity.getApplication(), "mars", "mars", "1.0", 1, BuildType.TEST), new Sdk.LazyPattern() {
            @Override
            public AccountInfo getAccountInfo() {
                return new AccountInfo("7", "13800000000", "tok-7", null);
            }
        });
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The only URL gets a 404, and the route must then report failure.
        server.enqueue(new MockResponse().setResponseCode(404));
        call("multiPics2", "[\"" + server.url("/gone.png") + "\"]");

        assertEquals(false, answers.get(0).get("success"));
    }

    @Test
    public void anEmptyListIsAnsweredAtOnce() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With an empty list the answer is false, and the loop ends after the first round that
        // sees it.
        call("multiPics", "[]");

        assertEquals(false, answers.get(0).get("success"));
    }

    @Test
    public void withoutStoragePermissionNothingIsFetched() throws Exception {
        // No permission is granted here, so the answer is false and the server must record zero
        // requests.
        call("multiPics", "[\"" + server.url("/a.png") + "\"]");

        assertEquals(false, answers.get(0).get("success"));
        assertEquals(0, server.getRequestCount());
    }
}
