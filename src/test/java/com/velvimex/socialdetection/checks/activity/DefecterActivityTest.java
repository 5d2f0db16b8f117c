/*
 * Runs the same late-upload scenario as the appearance test against DefecterActivity. A point
 * whose photo upload answers 3 seconds late is sent again, and the save request must still carry
 * the uploaded image URL. The page is opened with an accent_position extra, and the save request
 * is recognised by AccidentDefectSaveinfo in its path.
 */
package com.velvimex.socialdetection.checks.activity;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.velvimex.socialdetection.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DefecterActivityTest {
    @Rule
    public final DetectionServer server = new DetectionServer();

    /**
     * Looks the button up in whichever fragment fl_fire_defect holds right now, because that
     * fragment is replaced when the page turns.
     */
    private static View button(DefecterActivity page, int id) {
        return page.getFragmentManager().findFragmentById(R.id.fl_fire_defect).getView().findViewById(id);
    }

    @Test
    public void aPointSentAgainWhileItsPhotoUploadsIsSubmittedWithThePhoto() throws Exception {
        // A real 64x48 JPEG, so the upload step has a readable file.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "D1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Only P1's answer carries a photo, which has just a local path; P2 has none, so P1 is the
        // only point that needs an upload.
        String p1 = "{\"pointCode\":\"P1\",\"pointName\":\"部位P1\",\"questions\":[{\"question\":\"纵梁\",\"questionCode\":\"QP1\",\"answers\":[{\"answerCode\":"
                + "\"E_P1\",\"answerDesc\":\"变形\",\"checked\":1,\"needPhoto\":0,\"photoList\":[{\"photoLocalPath\":\"" + photo.getPath() + "\"}]}]}]}";
        String p2 = "{\"pointCode\":\"P2\",\"pointName\":\"部位P2\",\"questions\":[{\"question\":\"纵梁\",\"questionCode\":\"QP2\",\"answers\":[{\"answerCode\":"
                + "\"N_P2\",\"answerDesc\":\"正常\",\"checked\":1,\"needPhoto\":1}]}]}";
        String uploaded = "{\"code\":\"200\",\"data\":{\"relativePath\":\"a/D1.jpg\",\"absolutePath\":\"http://img.example/a/D1.jpg\"}}";
        // First-in-first-out order: point list, delayed first upload, reply to the request sent
        // after cancel, the second upload, and the save.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[" + p1 + "," + p2 + "]}"));
        server.enqueue(new MockResponse().setHeadersDelay(3, TimeUnit.SECONDS).setBody(uploaded)); // the first upload answers late
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody(uploaded));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":\"ok\"}"));
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", "R700");
        bundle.putString("vtype", "1");
        bundle.putString("accent_position", "P1");
        DefecterActivity page = Robolectric.buildActivity(DefecterActivity.class, new Intent().putExtras(bundle)).setup().get();
        // Waits for the list request and lets its answer build the first fragment.
        server.request();
        Thread.sleep(600); // the fast-click guard keeps the time of any earlier click
        tap(button(page, R.id.doneBtn));
        // Done on P1 first sends the photo upload.
        assertTrue(server.request().getPath().contains("uploadCypImage"));
        Thread.sleep(600);
        tap(button(page, R.id.cancelBtn)); // back from the last point, which submits P2
        // Waits for the request that cancel on the last point sends.
        server.request();
        Thread.sleep(600);
        tap(button(page, R.id.doneBtn)); // P1 sent again
        RecordedRequest saved;
        // Skips upload requests until the save request arrives.
        do {
            saved = server.request();
        } while (!saved.getPath().contains("AccidentDefectSaveinfo"));
        String body = saved.getBody().readUtf8();
        // The image host in the save body comes from the upload answer.
        assertTrue(body, body.contains("\"pointCode\":\"P1\"") && body.contains("img.example"));
    }
}
