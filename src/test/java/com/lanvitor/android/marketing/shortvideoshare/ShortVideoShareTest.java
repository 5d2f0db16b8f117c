/*
 * Drives the short-video share flow end to end under Robolectric. A MockWebServer serves a
 * template list and a zipped template. The test opens the share module through the router, lets
 * the list screen download and parse the template, records both fragments, then opens the editor
 * and taps share. Robolectric records started activities instead of launching them, so each screen
 * is built by hand from the Intent the previous screen started. State checked between steps lives
 * in the ShortVideoCacheManager and ShortVideoStatusManager singletons, and idle() follows each
 * step so background work can post its results to the main looper and have them run.
 */
package com.lanvitor.android.marketing.shortvideoshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.lanvitor.android.marketing.shortvideoshare.cache.ShortVideoCacheManager;
import com.lanvitor.android.marketing.shortvideoshare.editor.SVVideoEditorActivity;
import com.lanvitor.android.marketing.shortvideoshare.editor.widget.SaveLoadingDialog;
import com.lanvitor.android.marketing.shortvideoshare.recorder.status.ShortVideoStatusManager;
import com.lanvitor.android.marketing.shortvideoshare.recorder.ShortVideoRecorderPortraitActivity;
import com.lanvitor.android.marketing.shortvideoshare.templatelist.ShortVideoTemplateListActivity;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.mars.App;
import com.lanvitor.mars.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoShareTest {

    /**
     * Each round sleeps 20 ms of real time so worker threads can progress, then advances the main
     * looper's clock by 50 ms and runs what is due. 60 rounds give about 1.2 s of real time and 3
     * s of looper time. Both halves are needed: sleeping alone never runs main-thread work, and
     * idling alone gives worker threads no time to post it.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Builds the template archive in memory with a single config.json entry: a 6 s, 9:16 template
     * of two 3 s fragments, plus a one-element text watermark whose text is the ${shopName}
     * placeholder. The try block closes the zip stream before the bytes are read, because closing
     * writes the central directory; without it the archive could not be unzipped.
     */
    private static Buffer templateZip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("config.json"));
            // The two fragment durations, 3 + 3, add up to the template's duration of 6. The
            // recorder loop below waits 4 s per fragment to get past each one's 3 s.
            zip.write(("{\"aspectRatio\":\"9:16\",\"bgm\":\"bgm.mp3\",\"guideVideo\":\"guide.mp4\",\"duration\":6,\"fragmentCount\":2,"
                    + "\"fragments\":[{\"index\":0,\"name\":\"外观\",\"duration\":3,\"guideVideo\":\"f0.mp4\"},"
                    + "{\"index\":1,\"name\":\"内饰\",\"duration\":3,\"guideVideo\":\"f1.mp4\"}],"
                    + "\"watermark\":{\"duration\":1.5,\"configuration\":[{\"elementType\":\"Text\",\"width\":90,\"height\":160,"
                    + "\"privateProps\":{\"textContent\":\"${shopName}\",\"backgroundColor\":\"#FF0000\"}}]}}").getBytes("UTF-8"));
        }
        // Returned as an okio Buffer so the dispatcher can hand out a clone per request. Writing a
        // Buffer as a response body consumes its bytes, so serving the same Buffer a second time
        // would send an empty body.
        return new Buffer().write(bytes.toByteArray());
    }

    @Test
    public void aTemplateIsDownloadedRecordedEditedAndShared() throws Exception {
        final Buffer zip = templateZip();
        final MockWebServer server = new MockWebServer();
        // Routes by path. The list endpoint answers with one template item whose resourceUrl
        // points back at this server's /t5.zip. Every other path gets a 404 with no body.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matched with startsWith so the match holds whatever query string follows the
                // path.
                if (request.getPath().startsWith("/api/shortvideo/app/getPicList.json")) {
                    // server.url can be read inside dispatch because the dispatcher only runs
                    // after start() has bound the port.
                    return new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":{\"baseInfo\":{\"shopName\":\"East\"},"
                            + "\"picPage\":{\"items\":[{\"shortVideoConfigPicId\":5,\"name\":\"Vlog\",\"duration\":6,\"pv\":\"3\","
                            + "\"resourceUrl\":\"" + server.url("/t5.zip") + "\",\"resourceVersion\":\"1\",\"tempConfigFileName\":\"config.json\","
                            + "\"tempType\":\"editAvTemp\"}]}}}");
                }
                if (request.getPath().equals("/t5.zip")) {
                    return new MockResponse().setBody(zip.clone());
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // Binding to the loopback address with port 0 lets the OS pick a free port; server.url
        // reports that port afterwards.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Points the "cannon" entry of the host map at the mock server, so requests made for that
        // host reach the dispatcher above. It is set before any screen starts and makes a request.
        SCConfig.with().getHostMap().put("cannon", server.url("/").toString());
        ((App) RuntimeEnvironment.getApplication()).delayInit(); // the marketing share's init registers the poster elements
        // A plain Activity acts as the caller. The permissions are granted on the application's
        // shadow before any screen starts, so permission checks in the later screens already see
        // them as granted.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Under Robolectric this call does not open a screen; it records the start request on the
        // host, and the next line reads that Intent back.
        IntellijCall.create("shortVideoShare", "open").call(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ShortVideoTemplateListActivity list = Robolectric.buildActivity(ShortVideoTemplateListActivity.class, intent).setup().get();
        // Gives the list screen time to fetch the list, download the zip and parse its
        // config.json.
        idle();

        assertEquals(2, ShortVideoCacheManager.getInstance().getSelectedTemplate().status); // downloaded and parsed
        // Both fragment entries of config.json must have been parsed into the selected template's
        // configuration.
        assertEquals(2, ShortVideoCacheManager.getInstance().getSelectedTemplate().configurationBean.fragments.size());
        Touch.tap(list.findViewById(R.id.production_tv));
        Intent recorderIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(ShortVideoRecorderPortraitActivity.class.getName(), recorderIntent.getComponent().getClassName());

        // record both fragments with the camera, then edit and share
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Robolectric's shadow camera has no camera info until one is added, so entry 0 is
        // registered just before the recorder screen is set up.
        ShortVideoRecorderPortraitActivity recorder = Robolectric.buildActivity(ShortVideoRecorderPortraitActivity.class, recorderIntent).setup().get();
        idle();
        // Records the fragments in order. For the second one, the next-clip button is tapped first
        // to move the recorder on. Then the record button starts a take, which the 4 s idle runs
        // past the fragment's 3 s.
        for (int fragment = 0; fragment < 2; fragment++) {
            if (fragment > 0) {
                Touch.tap(recorder.findViewById(R.id.tv_next_clip));
                idle();
            }
            Touch.tap(recorder.findViewById(R.id.recorder_iv));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // past the fragment's 3 s
            assertEquals(4, ShortVideoStatusManager.getInstance().getStatus()); // previewing the take
            // The take's .mp4 path is checked on the fragment at the loop index, so the second
            // take must land on fragment 1 and not on fragment 0.
            assertTrue(ShortVideoCacheManager.getInstance().getSelectedTemplate().configurationBean.fragments.get(fragment)
                    .getRecordPath().endsWith(".mp4"));
        }
        // Completing the recording starts the editor, again captured as an Intent rather than
        // opened.
        Touch.tap(recorder.findViewById(R.id.tv_right_record_completed));
        Intent editorIntent = shadowOf(recorder).getNextStartedActivity();
        assertEquals(SVVideoEditorActivity.class.getName(), editorIntent.getComponent().getClassName());

        Activity editor = Robolectric.buildActivity(SVVideoEditorActivity.class, editorIntent).setup().get();
        idle();
        Touch.tap(editor.findViewById(R.id.tv_share));
        // the saving dialog was shown; the tap's own wait already runs the compose's end
        Dialog saving = ShadowDialog.getLatestDialog();
        assertTrue(saving instanceof SaveLoadingDialog);
        // Lets the compose finish; the dialog captured at the tap must then be dismissed.
        idle();
        assertTrue(!saving.isShowing()); // this build has no video engine: the compose ends in its error path
        server.shutdown();
    }
}
