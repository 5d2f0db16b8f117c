/*
 * Drives the chartlet video flow with native graphics against a local server registered as the
 * "cannon" host. The server serves a two-template list whose element configuration is JSON text
 * inside JSON. The test shadows a back camera, opens the recorder through the route with template
 * 8 selected, and checks the template request and the downloaded template file. It then opens the
 * editor on a generated photo and taps share.
 */
package com.lanvitor.android.marketing.chartletvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;

import com.lanvitor.android.marketing.chartletvideo.bean.PicBean;
import com.lanvitor.android.marketing.chartletvideo.bean.RecordBean;
import com.lanvitor.android.marketing.chartletvideo.widgets.ConfirmDialog;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.mars.App;
import com.lanvitor.mars.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartletVideoTest {

    /**
     * Each of the 60 rounds sleeps 20 ms and advances the looper by 50 ms: about 1.2 s of real
     * time and 3 s of looper time for background work and delayed posts.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void recorderLoadsTheChosenTemplateAndTheEditorSavesThroughTheEngine() throws Exception {
        MockWebServer server = new MockWebServer();
        // Port 0 lets the system pick a free port, whose URL is then stored under the host key.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        SCConfig.with().getHostMap().put("cannon", server.url("/").toString());
        ((App) RuntimeEnvironment.getApplication()).delayInit(); // the marketing share's init registers the poster elements
        // The configuration is a string field inside the response JSON, so its quotes are escaped
        // once for JSON and once for Java. Both templates share this single Text element of
        // 90×160.
        String configuration = "[{\\\"elementType\\\":\\\"Text\\\",\\\"width\\\":90,\\\"height\\\":160,"
                + "\\\"privateProps\\\":{\\\"textContent\\\":\\\"{shopName}\\\",\\\"backgroundColor\\\":\\\"#FF0000\\\"}}]";
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":{\"baseInfo\":{\"shopName\":\"East\"},"
                + "\"picPage\":{\"items\":[{\"shortVideoConfigPicId\":7,\"name\":\"A\",\"configuration\":\"" + configuration + "\"},"
                + "{\"shortVideoConfigPicId\":8,\"name\":\"B\",\"configuration\":\"" + configuration + "\"}]}}}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // the back camera and the sizes it offers
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Opening the camera sets its parameters to offer 1920x1080 video and picture sizes;
        // releasing it leaves it free for the recorder to open.
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("video-size-values", "1920x1080");
        parameters.set("picture-size-values", "1920x1080");
        camera.setParameters(parameters);
        camera.release();

        // Template 8 is the second item, so a selected template of 8 shows the id was honoured
        // rather than the first item taken.
        IntellijCall.create("ChartletVideo", "open").put("selectedTemplateId", 8).call(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Robolectric.buildActivity(ChartletVideoRecorderActivity.class, intent).setup();
        idle();

        // The template request must have tempType=stickTemp as its first query parameter.
        assertEquals("tempType=stickTemp", server.takeRequest().getRequestUrl().query().split("&")[0]);
        PicBean template = ChartletVideoManager.getInstance().getSelectedTemplate();
        assertEquals(8, template.shortVideoConfigPicId);
        assertTrue(new File(template.localFile).exists());

        // a photo taken with the template goes to the editor, whose save hands the task to the media engine
        File photo = new File(host.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The photo has the template element's 90×160 size.
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity editor = Robolectric.buildActivity(ChartletVideoEditorActivity.class,
                new Intent().putExtra("recordBean", new RecordBean(2, photo.getPath()))).setup().get();
        Touch.tap(editor.findViewById(R.id.share_tv));
        idle();
        // this build has no native engine: the save ends in the retry dialog
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog && dialog.isShowing());
        server.shutdown();
    }
}
