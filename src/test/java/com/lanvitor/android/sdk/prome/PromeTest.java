/*
 * Exercises the upgrade flow against a local MockWebServer whose root URL is passed to Prome.init,
 * together with the download service and one started activity. Each test scripts the server's
 * answers, either by queueing responses from upgradeAnswer or through a dispatcher that also
 * serves the APK bytes. It then calls checkUpgrade and waits with FileDownloaderHost.await for
 * dialogs or stored upgrade info to change. hasUpdate reads the same state through the Update
 * route. The last test checks that NetworkLogInterceptor logs a call's path and body but leaves
 * out the marker values placed in headers, cookie, token and password.
 */
package com.lanvitor.android.sdk.prome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.FileDownloaderHost;
import com.lanvitor.mars.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromeTest {
    /**
     * A new server is started in setUp and shut down in tearDown, so queued answers cannot carry
     * over between tests.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        Prome.init(RuntimeEnvironment.getApplication(), server.url("/").toString());
        FileDownloaderHost.startService();
        Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void answer(int versionCode, int strategy) {
        server.enqueue(upgradeAnswer(versionCode, strategy));
    }

    private MockResponse upgradeAnswer(int versionCode, int strategy) {
        // Builds the success JSON the check is parsed from; downloadUrl points back at this server
        // so the download stays local, and versionCode 999 with strategy 1 yields an offer in the
        // tests.
        return new MockResponse().setBody("{\"success\":true,\"data\":{\"versionCode\":" + versionCode
                + ",\"versionName\":\"9.9\",\"upgradeStrategy\":" + strategy + ",\"content\":\"new things\","
                + "\"downloadUrl\":\"" + server.url("/mars.apk") + "\"}}");
    }

    /** What a page asks through the route Update/hasUpdate. */
    private int hasUpdate() {
        Map<String, Object> result = new HashMap<>();
        // The route replies through a callback that copies its map into result; the idle lets a
        // posted reply arrive, and unboxing to int throws NullPointerException if no hasUpdate
        // entry came back.
        IntellijCall.create("Update", "hasUpdate").call(RuntimeEnvironment.getApplication(), result::putAll);
        shadowOf(Looper.getMainLooper()).idle();
        return (Integer) result.get("hasUpdate");
    }

    @Test
    public void newerVersionIsOfferedDownloadedWithProgress() throws Exception {
        // 64 KiB of zero bytes; the saved file's length is compared with this length to show the
        // whole body was written.
        byte[] apk = new byte[64 * 1024];
        // A dispatcher is used instead of a queue because the server must answer both the check
        // and the download; any path other than the APK gets the upgrade answer.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/mars.apk")) {
                    return new MockResponse().setBody(new Buffer().write(apk));
                }
                return upgradeAnswer(999, 1);
            }
        });

        Prome.checkUpgrade();
        assertTrue(FileDownloaderHost.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        // takeRequest returns the first recorded request, the check, whose path must carry the
        // appName query.
        RecordedRequest check = server.takeRequest();
        assertTrue(check.getPath(), check.getPath().startsWith("/" + Prome.CHECK_PATH + "?appName="));
        assertEquals(1, hasUpdate());

        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the offer starts the download and shows a ProgressDialog; the test waits for
        // it to close and then expects its progress at 100.
        Touch.tap(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(FileDownloaderHost.await(() -> !progress.isShowing()));
        assertEquals(100, progress.getProgress());
        // Saved files are found by the .apk suffix in the download library's default save root,
        // and the first match must have the APK's size.
        File[] saved = new File(com.liulishuo.filedownloader.util.FileDownloadUtils.getDefaultSaveRootPath())
                .listFiles((dir, name) -> name.endsWith(".apk"));
        assertEquals(apk.length, saved[0].length());
    }

    @Test
    public void sameVersionShowsNothingAndClearsInfo() throws Exception {
        // A first check with 999 stores info and shows a dialog; reset clears the shadow's record
        // so that the absence of a dialog after the second check can be seen.
        answer(999, 1);
        Prome.checkUpgrade();
        assertTrue(FileDownloaderHost.await(() -> ShadowDialog.getLatestDialog() != null));
        ShadowDialog.reset();

        // versionCode 0 is expected to clear the stored info, show no dialog and make hasUpdate
        // report 0.
        answer(0, 1);
        Prome.checkUpgrade();
        assertTrue(FileDownloaderHost.await(() -> Prome.getUpgradeInfo() == null));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, hasUpdate());
    }

    @Test
    public void failedCheckKeepsNothing() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("oops"));
        Prome.checkUpgrade();
        server.takeRequest();
        // The server sees the request before the client handles the 500, so a fixed 300 ms sleep
        // plus an idle leaves time for the failure to be processed before the checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(Prome.getUpgradeInfo());
    }

    @Test
    public void theLogKeepsCallsButNotTheirSecrets() throws Exception {
        server.enqueue(new MockResponse().setHeader("Set-Cookie", "sid=s3cr3t-sid").setHeader("Content-Type", "application/json")
                .setBody("{\"success\":true,\"data\":{\"token\":\"s3cr3t-tk\"}}"));
        // The interceptor goes on a separate client so that only this one call is logged.
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder().addInterceptor(new NetworkLogInterceptor()).build();
        client.newCall(new okhttp3.Request.Builder().url(server.url("/login"))
                .header("Authorization", "Bearer s3cr3t-auth").header("Cookie", "sid=s3cr3t-sid")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
                        "{\"userName\":\"tom\",\"password\":\"s3cr3t-pw\"}"))
                .build()).execute().close();
        StringBuilder log = new StringBuilder();
        // All entries under the interceptor's tag are joined, so a single contains check also
        // covers messages split across several log lines.
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("=FengChe=")) {
            log.append(item.msg);
        }
        assertTrue(log.toString(), log.toString().contains("/login") && log.toString().contains("\"userName\":\"tom\""));
        // No marker value may appear anywhere, whether it came from a request header, the response
        // cookie, the token or the password field.
        assertTrue(log.toString(), !log.toString().contains("s3cr3t"));
    }
}
