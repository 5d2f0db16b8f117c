/*
 * Runs the splash SDK against one local MockWebServer whose dispatcher does three things: it
 * answers the splash-info path from splashData, records every count request body in counts, and
 * serves generated image bytes for any other path. Each test sets splashData with serve(), asks
 * for the data with query(), then start() mimics the host opening the splash and builds the
 * SplashScreenActivity that was started. The Choreographer is paused, so the countdown advances
 * only through idleFor and the tests step the clock exactly. The splash manager's finish and jump
 * callbacks are recorded in events.
 */
package com.lanvitor.android.sdk.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvitor.android.sdk.FileDownloaderHost;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.splash.interfaces.SplashHostInterface;
import com.lanvitor.android.sdk.splash.ui.SplashScreenActivity;
import com.lanvitor.mars.R;
import com.lanvitor.mars.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashSDKTest {
    /** One server for the class: the SDK keeps its Retrofit (and base URL) once made. */
    private static MockWebServer server;
    /**
     * Written on the test thread and read on the server's dispatcher thread, hence volatile.
     */
    private static volatile String splashData;
    /**
     * Appended from the server thread, hence synchronized. It is static, so it is cleared in every
     * setUp.
     */
    private static final List<String> counts = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> events = new ArrayList<>();
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        // Only the first test creates and starts the server; later tests reuse it and its port.
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    String path = request.getPath();
                    if (path.equals("/ndfcAppSplashScreenIncController/getSplashScreenInfo.json")) {
                        return new MockResponse().setBody(splashData);
                    }
                    if (path.equals("/ndfcCountPushDataController/addPushDataCount.json")) {
                        counts.add(request.getBody().readUtf8());
                        return new MockResponse().setBody("{\"success\":true,\"data\":\"ok\"}");
                    }
                    try {
                        // Any other path, a splash image URL included, gets the bytes of
                        // FileDownloaderHost.png(30, 60) whatever its extension, so the .gif test
                        // receives these bytes too.
                        return new MockResponse().setBody(new Buffer().write(FileDownloaderHost.png(30, 60)));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
            // Binds to loopback on a free port (0), which the host URL and the splash URLs read
            // back through getPort.
            server.start(InetAddress.getByName("127.0.0.1"), 0);
        }
        counts.clear();
        // animation frames (the blinking "skip") do not move the clock: the countdown runs on the test's time
        ShadowChoreographer.setPaused(true);
        // Both setups run before every test, each with a fresh manager whose callbacks write into
        // that test's events list.
        Sdk.init(new HostInfo(RuntimeEnvironment.getApplication(), "mars", "mars", "1.0", 1, BuildType.TEST),
                () -> new AccountInfo("u1", null, "t", null));
        final String url = "http://127.0.0.1:" + server.getPort();
        SplashSDK.setup(RuntimeEnvironment.getApplication(), new SplashConfig(new SplashConfig.SplashManager() {
            @Override
            public void onSplashScreenFinish(Activity activity) {
                events.add("finish " + activity.getClass().getSimpleName());
            }

            @Override
            public void onSplashScreenJump(Activity activity, String jumpLink) {
                events.add("jump " + jumpLink);
            }
        }, new SplashHostInterface() {
            @Override
            public String getPiebridgeHost() {
                return url;
            }

            @Override
            public String getAppName() {
                return "mars";
            }
        }));
        FileDownloaderHost.startService();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ShadowChoreographer.setPaused(false);
    }

    /** The server's splash data with one operator splash of the given id, now inside or outside its time. */
    private static void serve(int id, boolean current, String type) {
        long now = System.currentTimeMillis();
        // A current splash runs from one hour ago to one hour ahead. Otherwise it ran from two
        // hours ago to one hour ago, so it has already ended.
        long start = current ? now - 3600_000L : now - 7200_000L;
        long end = current ? now + 3600_000L : now - 3600_000L;
        // One system splash with a countdown of 2; its id appears in the jump link and the image
        // URL, and the type suffix sets the image URL's extension.
        splashData = "{\"success\":true,\"data\":{\"countdown\":0,\"backGroundTime\":1800,\"systemSplashes\":[{\"id\":" + id
                + ",\"range\":2,\"type\":1,\"sort\":1,\"times\":\"3\",\"countdown\":2,\"jumplink\":\"mars://page/" + id + "\","
                + "\"splashStart\":\"" + start + "\",\"splashEnd\":\"" + end + "\","
                + "\"splashUrl\":\"http://127.0.0.1:" + server.getPort() + "/splash" + id + type + "\"}]}}";
    }

    private String query() throws Exception {
        final List<String> ready = new ArrayList<>();
        SplashSDK.querySplashData(new SplashSDK.SplashDataReadyCallBack() {
            @Override
            public void readySuccess() {
                ready.add("success");
            }

            @Override
            public void readyFail() {
                ready.add("fail");
            }
        });
        // Waits for either callback and returns the first answer, "success" or "fail".
        assertTrue(FileDownloaderHost.await(() -> !ready.isEmpty()));
        return ready.get(0);
    }

    /** What MainActivity does when it starts with the splash: the splash screen it opens, if any. */
    private ActivityController<SplashScreenActivity> start() throws Exception {
        SplashSDK.startSplashScreen(host);
        // Stops waiting once the manager reports something, as in the no-splash case where the
        // host is finished, or once an activity start is pending.
        FileDownloaderHost.await(() -> !events.isEmpty() || shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Null means no splash screen was started.
        return intent == null ? null : Robolectric.buildActivity(SplashScreenActivity.class, intent).setup();
    }

    @Test
    public void downloadedSplashShowsForItsTimeAndCounts() throws Exception {
        serve(5, true, ".png");
        assertEquals("success", query());

        SplashScreenActivity splash = start().get();
        View skip = splash.findViewById(R.id.ll_skip_splash);
        // The test waits for the skip view to become visible before it checks the photo view's
        // drawable.
        assertTrue(FileDownloaderHost.await(() -> skip.getVisibility() == View.VISIBLE));
        assertNotNull(((ImageView) splash.findViewById(R.id.sdv_splash_photo)).getDrawable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // After 20 ms the skip label shows the countdown of 2 set in serve().
        assertEquals("2", ((TextView) splash.findViewById(R.id.tv_skip_splash)).getText().toString());

        // At 2020 ms nothing has finished yet. After another 1100 ms, 3120 ms in all, the splash
        // has finished and one count with source 1 is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(Collections.singletonList("finish SplashScreenActivity"), events);
        assertTrue(FileDownloaderHost.await(() -> counts.size() == 1));
        assertEquals("{\"range\":2,\"source\":1,\"sourceId\":5,\"type\":1}", counts.get(0));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tapOnSkipEndsAGifSplashAndCountsTheSkip() throws Exception {
        serve(6, true, ".gif");
        assertEquals("success", query());

        SplashScreenActivity splash = start().get();
        View skip = splash.findViewById(R.id.ll_skip_splash);
        // For the gif splash, skip is already visible once setup returns, with no wait needed.
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertNotNull(((ImageView) splash.findViewById(R.id.lanvitor_splash_gif)).getDrawable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // A tap on skip finishes the splash at once. Two count requests follow, and one of them
        // has source 3; their order is not checked.
        Touch.tap(skip);
        assertEquals(Collections.singletonList("finish SplashScreenActivity"), events);
        assertTrue(FileDownloaderHost.await(() -> counts.size() == 2));
        assertTrue(counts.contains("{\"range\":2,\"source\":3,\"sourceId\":6,\"type\":1}"));
    }

    @Test
    public void expiredOrMissingSplashIsNotShown() throws Exception {
        // An expired splash starts no screen, and the manager is told to finish from the host
        // activity itself.
        serve(7, false, ".png");
        query();
        assertNull(start());
        assertEquals(Collections.singletonList("finish AppCompatActivity"), events);

        events.clear();
        // A null data object makes the query report failure.
        splashData = "{\"success\":true,\"data\":null}";
        assertEquals("fail", query());
    }
}
