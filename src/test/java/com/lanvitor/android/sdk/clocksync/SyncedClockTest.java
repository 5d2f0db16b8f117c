/*
 * Checks SyncedClock against a MockWebServer time endpoint. timeServer builds a GET
 * HttpClockSyncServer for /time whose query holds one value containing a space. Its parser turns a
 * 200 body into milliseconds and any other status into null. The first test serves a time an hour
 * ahead, starts syncing and waits on a latch released by the synced listener, then checks the
 * offset and the encoded request. The second shows that an error status yields no time and that an
 * unsynced clock reports a zero offset.
 */
package com.lanvitor.android.sdk.clocksync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncedClockTest {

    /**
     * One server per test instance, started and shut down around every test.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private HttpClockSyncServer timeServer() {
        return new HttpClockSyncServer("GET", server.url("/time").toString()) {
            @Override
            protected Map<String, Object> requestQuery() {
                // The space in the value tests query encoding.
                return Collections.<String, Object>singletonMap("q", "a b");
            }

            @Override
            protected Long parseResponseBody(int responseCode, String responseContent) {
                // Non-200 gives null, which the error test relies on; a 200 body that is not a
                // number throws NumberFormatException.
                return responseCode == 200 ? Long.valueOf(responseContent.trim()) : null;
            }
        };
    }

    @Test
    public void syncsToTheServersTime() throws Exception {
        // An hour ahead of the local clock, far beyond the tolerances used below.
        long serverTime = System.currentTimeMillis() + 3_600_000L;
        server.enqueue(new MockResponse().setBody(String.valueOf(serverTime)));
        SyncedClock clock = new SyncedClock(timeServer(), 10_000, 0);
        final CountDownLatch synced = new CountDownLatch(1);
        // Added before startSyncTime so the success callback cannot fire unheard.
        clock.addTimeSyncedListener(new SyncedClock.TimeSyncedListener() {
            @Override
            public void onTimeSyncedSuccess(long lastSyncMoment) {
                synced.countDown();
            }
        });
        clock.startSyncTime();

        // Sync completes asynchronously, so the latch waits up to ten seconds for the success
        // callback.
        assertTrue(synced.await(10, TimeUnit.SECONDS));
        assertTrue(clock.isTimeSynced());
        assertTrue(Math.abs(clock.currentTimeMillis() - serverTime) < 10_000);
        // The true offset is about 3_600_000; the 3_500_000 floor leaves room for request latency.
        assertTrue(clock.millisDiffToServer() > 3_500_000L);
        RecordedRequest request = server.takeRequest();
        // The space in q arrives form-encoded as a plus sign.
        assertEquals("/time?q=a+b", request.getPath());
    }

    @Test
    public void anErrorStatusGivesNoTime() {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("oops"));
        // Uses the one queued 500 response, so it yields null.
        assertNull(timeServer().currentTimeMillis());
        SyncedClock clock = new SyncedClock(timeServer(), 300, 0);
        // The clock is never started, so it reports a zero difference.
        assertEquals(0, clock.millisDiffToServer());
    }
}
