/*
 * Drives the pop-window SDK end to end against one local MockWebServer. The server's dispatcher
 * serves the popup configuration from the static config field. It records every count and stat
 * upload body into counts, and it serves a generated 40×48 PNG for any /pop path. Each test sets
 * config through query, which starts PopWindowSDK.queryData and waits until the popup image has
 * been cached; show then asks the dialog helper for the workbench popup and returns the latest
 * Robolectric dialog. The server, config and counts are static, so each test relies on setUp
 * clearing counts and initialising both SDKs again.
 */
package com.lanvitor.android.sdk.dfc;

import android.app.Dialog;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.FileDownloaderHost;
import com.lanvitor.android.sdk.dfc.popwindow.PopWindowSDK;
import com.lanvitor.android.sdk.dfc.popwindow.net.ServiceAccessor;
import com.lanvitor.android.sdk.dfc.popwindow.utils.DiskCacheUtils;
import com.lanvitor.android.sdk.dfc.popwindow.utils.Prefs;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.mars.R;
import com.lanvitor.mars.Touch;
import com.lanvitor.mars.model.PopType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PopWindowSDKTest {
    /**
     * Minute precision matches the startTime and endTime strings that item writes; offsets of a
     * full hour keep a window clearly open or closed even though seconds are dropped.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * Static so the server is started once and reused by every test in the class; nothing here
     * shuts it down.
     */
    private static MockWebServer server;
    /**
     * While this is null the dispatcher answers the config request with a 500.
     */
    private static String config;
    /**
     * Synchronized because the dispatcher thread appends while the test thread polls its size and
     * reads entries.
     */
    private static final List<String> counts = Collections.synchronizedList(new ArrayList<String>());
    /**
     * A fresh list per test instance; setUp hands the new list to PopWindowSDK.init through the
     * jump lambda, so earlier tests' jumps never show up here.
     */
    private final List<String> jumps = new ArrayList<>();
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        // Guard so the server and its dispatcher are created only for the first test.
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    String path = request.getPath();
                    // Matched by prefix so extra query parameters after iid=i1 still hit; i1 is
                    // the iid that setUp's AccountInfo supplies.
                    if (path.startsWith("/ndfcAppPopupReachController/getPopupReach.json?iid=i1")) {
                        return config == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(config);
                    }
                    // The body is kept verbatim because tests compare it to exact JSON strings.
                    if (path.equals("/ndfcCountPushDataController/addPushDataCount.json")) {
                        counts.add(request.getBody().readUtf8());
                        return new MockResponse().setBody("{\"success\":true,\"data\":\"ok\"}");
                    }
                    if (path.equals("/mobstat/events")) {
                        counts.add(request.getBody().readUtf8());
                        return new MockResponse();
                    }
                    // Every image name that item is given starts with pop, so each popup download
                    // gets a freshly drawn PNG.
                    if (path.startsWith("/pop")) {
                        try {
                            return new MockResponse().setBody(new Buffer().write(FileDownloaderHost.png(40, 48)));
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    }
                    return new MockResponse().setResponseCode(404);
                }
            });
            server.start(InetAddress.getByName("127.0.0.1"), 0);
        }
        // counts is static, so entries from an earlier test must be dropped before this one runs.
        counts.clear();
        // the service is kept once made: an earlier test class in this JVM may have made it for its own host
        java.lang.reflect.Field api = ServiceAccessor.class.getDeclaredField("API");
        api.setAccessible(true);
        api.set(null, null);
        // The account supplier's extras map carries iid i1, which the config path above expects.
        Sdk.init(new HostInfo(RuntimeEnvironment.getApplication(), "mars", "mars", "1.0", 1, BuildType.TEST),
                () -> new AccountInfo("u1", null, "t", Collections.<String, Object>singletonMap("iid", "i1")));
        // The base URL uses the port chosen at start, and the jump handler just records the
        // protocol it is asked to open.
        PopWindowSDK.init(RuntimeEnvironment.getApplication(), (context, protocol) -> jumps.add(protocol),
                "http://127.0.0.1:" + server.getPort() + "/");
        FileDownloaderHost.startService();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static String item(int id, String image, long startOffset, long endOffset) {
        long now = System.currentTimeMillis();
        return "{\"id\":" + id + ",\"range\":2,\"type\":3,\"pageId\":\"workbench\",\"jumpUrl\":\"mars://page/" + id + "\","
                + "\"imageUrl\":\"http://127.0.0.1:" + server.getPort() + "/" + image + "\","
                + "\"startTime\":\"" + FORMAT.format(new Date(now + startOffset)) + "\","
                + "\"endTime\":\"" + FORMAT.format(new Date(now + endOffset)) + "\"}";
    }

    /**
     * Waits on the Prefs entry for the image URL's hash key, so a query whose image is never
     * cached fails here rather than in show.
     */
    private void query(String items, String image) throws Exception {
        config = "{\"success\":true,\"data\":[" + items + "]}";
        PopWindowSDK.queryData();
        String url = "http://127.0.0.1:" + server.getPort() + "/" + image;
        assertTrue(FileDownloaderHost.await(() -> Prefs.getString(DiskCacheUtils.hashKey(url), null) != null));
    }

    /**
     * The shadow is reset first so a null result means this call showed nothing, not that no
     * dialog was left over; idling the main looper runs work the helper posted.
     */
    private Dialog show() throws Exception {
        ShadowDialog.reset();
        PopWindowSDK.getDialogHelper().showDialog(activity, PopType.workbench);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * One popup should report a reach (source 1) when shown and a click (source 2) when tapped,
     * then stay hidden on the next show.
     */
    @Test
    public void queriedWindowShowsOnceAndCountsReachAndClick() throws Exception {
        query(item(7, "pop7.png", -3600_000L, 3600_000L), "pop7.png");

        Dialog dialog = show();
        assertTrue(dialog.isShowing());
        assertTrue(FileDownloaderHost.await(() -> counts.size() == 1));
        assertEquals("{\"range\":2,\"source\":1,\"sourceId\":7,\"type\":3}", counts.get(0));

        // Tapping the content image opens the jump URL and closes the dialog.
        Touch.tap(dialog.findViewById(R.id.sdv_content));
        assertEquals(Collections.singletonList("mars://page/7"), jumps);
        assertFalse(dialog.isShowing());
        assertTrue(FileDownloaderHost.await(() -> counts.size() == 2));
        assertEquals("{\"range\":2,\"source\":2,\"sourceId\":7,\"type\":3}", counts.get(1));

        // The same popup is not offered again once it has been shown.
        assertNull(show());
    }

    @Test
    public void expiredOrClearedWindowIsNotShown() throws Exception {
        // This window ended an hour ago; its image is still cached, so only the time check can
        // keep it hidden.
        query(item(8, "pop8.png", -7200_000L, -3600_000L), "pop8.png");
        assertNull(show());

        query(item(9, "pop9.png", -3600_000L, 3600_000L), "pop9.png");
        // Clears data after the image is cached, so the null result shows that the cleared config
        // is no longer used.
        PopWindowSDK.clearData();
        assertNull(show());
        // Nothing was shown, so no reach count was sent.
        assertTrue(counts.isEmpty());
    }

    @Test
    public void failedConfigQueryIsOnlyLogged() throws Exception {
        // The 500 answer for this query must not stop the next query from working.
        config = null;
        int asked = server.getRequestCount();
        PopWindowSDK.queryData();
        // Waits only until the failed request has reached the server; its outcome is not checked.
        assertTrue(FileDownloaderHost.await(() -> server.getRequestCount() > asked));
        query(item(10, "pop10.png", -3600_000L, 3600_000L), "pop10.png");
        assertTrue(show().isShowing());
    }

    @Test
    public void auctionPopUpRouteRecordsItsEvent() throws Exception {
        // Points the data-upload SDK at the same server, so uploaded events reach the dispatcher
        // and their body joins counts.
        com.lanvitor.android.sdk.dataupload2.base.Sdk.init(RuntimeEnvironment.getApplication(), "android",
                "http://127.0.0.1:" + server.getPort());
        IntellijCall.create("auctionPopUp", "handle").put("show", true).call(activity);
        MobStat.uploadData();
        assertTrue(FileDownloaderHost.await(() -> counts.size() == 1));
        // The failure message is the uploaded body itself.
        assertTrue(counts.get(0), counts.get(0).contains("\"typeId\":\"XDFC_OFFLINE_AUCTION\""));
    }
}
