/*
 * Checks the scmedia_cache download route end to end against a local MockWebServer. download()
 * fires a router call and pumps the main looper until the final onComplete event arrives, then the
 * test reads the reported events and the saved file. The server is queued with one body and then
 * one 404, so the request count at the end shows that the second ask for the same URL never
 * reached the network.
 */
package com.lanvitor.android.sdk.scmedia.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SCMediaCacheRouterTest {

    /**
     * Collects every result the route reports, in order. The loop ends on the first "onComplete"
     * event or after 500 rounds of about 10 ms each, so a route that never completes returns
     * whatever arrived instead of hanging.
     */
    private List<Map<String, Object>> download(Activity activity, String url) throws Exception {
        final List<Map<String, Object>> answers = new ArrayList<>();
        // The URL is form-encoded so that its own slashes, colon and port stay inside the
        // downloadUrl parameter.
        Router.parse("scc://downloadToAlbum/scmedia_cache?downloadUrl=" + URLEncoder.encode(url, "UTF-8") + "&isToAlbum=false")
                .call(activity, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        answers.add(result);
                    }
                });
        for (int i = 0; i < 500 && (answers.isEmpty() || !"onComplete".equals(answers.get(answers.size() - 1).get("event"))); i++) {
            // Idling runs the results posted to the main thread, and the sleep gives the
            // download's background work time between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answers;
    }

    @Test
    public void downloadIsCachedAndReportedWithProgress() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("music bytes"));
        server.enqueue(new MockResponse().setResponseCode(404));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        List<Map<String, Object>> answers = download(activity, server.url("/bgm/song.mp3").toString());
        assertEquals("onProgress", answers.get(0).get("event"));
        // Progress events precede the final one, so the event just before onComplete must carry
        // 100.
        assertEquals(100, answers.get(answers.size() - 2).get("progress"));
        Map<String, Object> done = answers.get(answers.size() - 1);
        assertEquals(true, done.get("isSuccess"));
        assertEquals("music bytes", new String(Files.readAllBytes(new File((String) done.get("fileUrl")).toPath()), "UTF-8"));

        // the second ask is answered from the cache, a missing file fails
        assertEquals(done.get("fileUrl"), download(activity, server.url("/bgm/song.mp3").toString()).get(0).get("fileUrl"));
        // The 404 is the second queued response, so gone.mp3 can only receive it if the repeated
        // song.mp3 ask was answered without the server; the count of 2 confirms that.
        assertEquals(false, download(activity, server.url("/bgm/gone.mp3").toString()).get(0).get("isSuccess"));
        assertEquals(2, server.getRequestCount());
        server.shutdown();
    }
}
