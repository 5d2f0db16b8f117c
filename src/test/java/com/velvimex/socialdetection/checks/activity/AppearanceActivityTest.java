/*
 * Drives AppearanceActivity against the DetectionServer rule. Each test enqueues responses in the
 * order the page is expected to request them, since MockWebServer hands them out first in, first
 * out. It opens the page with reportcode, vtype and appearance_position extras and inspects both
 * the recorded requests and the fragment in fl_fire_defect. The tests cover paging through parts
 * with doneBtn, the layout when vtype is absent, and a part submitted again while its photo upload
 * is still answering late.
 */
package com.velvimex.socialdetection.checks.activity;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.utils.AppearanceUploadUtils;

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
public class AppearanceActivityTest {
    /**
     * A new rule per test starts a fresh server and points the SDK's base URL at it before the
     * test body runs.
     */
    @Rule
    public final DetectionServer server = new DetectionServer();

    /**
     * Builds one part's JSON with one question and one answer that is checked and has needPhoto 1.
     * For example, point("P1") yields pointCode P1, questionCode QP1 and answerCode N_P1, which
     * the submit-body asserts later look for.
     */
    private static String point(String code) {
        return "{\"pointCode\":\"" + code + "\",\"pointName\":\"部位" + code + "\",\"questions\":[{\"question\":\"漆面\",\"questionCode\":\"Q" + code
                + "\",\"answers\":[{\"answerCode\":\"N_" + code + "\",\"answerDesc\":\"正常\",\"checked\":1,\"needPhoto\":1}]}]}";
    }

    @Test
    public void nextPartTurnsThePageAndTheLastOneCloses() throws Exception {
        // The first response is the two-part list; the second answers the submit of P1.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[" + point("P1") + "," + point("P2") + "]}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":\"ok\"}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", "R600");
        bundle.putString("vtype", "1");
        bundle.putString("appearance_position", "P1");
        // The page is reached through the route path, and the intent it started is then used to
        // build the activity.
        IntentUtil.aRouterIntent(host, "/socialdetection/appearance", bundle);
        Intent started = shadowOf(host).getNextStartedActivity();
        AppearanceActivity page = Robolectric.buildActivity(AppearanceActivity.class, started).setup().get();
        // request waits for the list request and pumps the main looper, so the first fragment is
        // in place before it is looked up.
        RecordedRequest got = server.request();
        assertTrue(got.getPath(), got.getPath().contains("reportCode=R600"));
        Fragment shown = page.getFragmentManager().findFragmentById(R.id.fl_fire_defect);
        // The position arrives as the code "P1", but the fragment receives the index 0 of that
        // part in the list.
        assertEquals(0, shown.getArguments().getInt("appearance_position"));

        Thread.sleep(600); // the fast-click guard keeps the time of any earlier click
        // Done on the first part submits it and turns to the part at index 1.
        tap(shown.getView().findViewById(R.id.doneBtn));
        // Runs the pending fragment replacement before the container is looked up again.
        shadowOf(Looper.getMainLooper()).idle();
        shown = page.getFragmentManager().findFragmentById(R.id.fl_fire_defect);
        assertEquals(1, shown.getArguments().getInt("appearance_position"));
        RecordedRequest saved = server.request();
        assertTrue(saved.getPath(), saved.getPath().contains("appearanceGoSubmit"));
        String body = saved.getBody().readUtf8();
        // The submitted body carries the part's code and its checked answer.
        assertTrue(body, body.contains("\"pointCode\":\"P1\"") && body.contains("\"answerCode\":\"N_P1\""));
        // P2 remains, so the page stays open after the first part.
        assertFalse(page.isFinishing());

        Thread.sleep(600);
        tap(shown.getView().findViewById(R.id.doneBtn));
        shadowOf(Looper.getMainLooper()).idle();
        // Done on the last part closes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageOpenedWithoutVtypeShowsItsQuestion() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[" + point("P1") + "]}"));
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", "R601");
        bundle.putString("appearance_position", "P1");
        // Built directly with no vtype extra, unlike the other tests in this file.
        AppearanceActivity page = Robolectric.buildActivity(AppearanceActivity.class, new Intent().putExtras(bundle)).setup().get();
        // The request itself is not checked; the call only waits for the list and lets its answer
        // be handled.
        server.request();
        shadowOf(Looper.getMainLooper()).idle();
        // The answer item layout must exist once the list's answer has been handled, even without
        // vtype.
        assertTrue(page.findViewById(R.id.use_nature_grid_item_layout) != null);
    }

    @Test
    public void aPartSentAgainWhileItsPhotoUploadsIsSubmitted() throws Exception {
        // A real 64x48 JPEG, so the upload step has a readable file behind its local path.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "A1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // P1's answer holds a photo that has only a local path, so sending P1 first uploads the
        // photo. P2, built by point, has no photo.
        String p1 = "{\"pointCode\":\"P1\",\"pointName\":\"部位P1\",\"questions\":[{\"question\":\"漆面\",\"questionCode\":\"QP1\",\"answers\":[{\"answerCode\":"
                + "\"E_P1\",\"answerDesc\":\"划痕\",\"checked\":1,\"needPhoto\":0,\"photoList\":[{\"photoLocalPath\":\"" + photo.getPath() + "\"}]}]}]}";
        // Responses are served in this order: part list, delayed first upload, reply to the
        // request sent after cancel, the repeated upload, and the submit.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[" + p1 + "," + point("P2") + "]}"));
        String uploaded = "{\"code\":\"200\",\"data\":{\"relativePath\":\"a/A1.jpg\",\"absolutePath\":\"http://img.example/a/A1.jpg\"}}";
        server.enqueue(new MockResponse().setHeadersDelay(3, TimeUnit.SECONDS).setBody(uploaded)); // the photo's upload answers late
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody(uploaded)); // the photo queued again with P1
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":\"ok\"}"));
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", "R602");
        bundle.putString("vtype", "1");
        bundle.putString("appearance_position", "P1");
        AppearanceActivity page = Robolectric.buildActivity(AppearanceActivity.class, new Intent().putExtras(bundle)).setup().get();
        server.request();
        Thread.sleep(600); // the fast-click guard keeps the time of any earlier click
        tap(page.getFragmentManager().findFragmentById(R.id.fl_fire_defect).getView().findViewById(R.id.doneBtn));
        // The first request after done is the photo upload, not the part submit.
        assertTrue(server.request().getPath().contains("uploadCypImage"));
        Thread.sleep(600);
        tap(page.getFragmentManager().findFragmentById(R.id.fl_fire_defect).getView().findViewById(R.id.cancelBtn)); // back from the last part
        server.request();
        Thread.sleep(600);
        tap(page.getFragmentManager().findFragmentById(R.id.fl_fire_defect).getView().findViewById(R.id.doneBtn)); // P1 sent again
        RecordedRequest saved;
        // Skips any upload request until the submit itself arrives.
        do {
            saved = server.request();
        } while (!saved.getPath().contains("appearanceGoSubmit"));
        String body = saved.getBody().readUtf8();
        // The image host in the body comes from the upload answer, so the photo was uploaded
        // before P1 was submitted.
        assertTrue(body, body.contains("\"pointCode\":\"P1\"") && body.contains("img.example"));
        // The photo entry is the first photo of the first answer of the first question of the
        // first part, read from the fragment's appearanceBigData argument.
        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean taken = ((AccidentDefecterBean) page.getFragmentManager().findFragmentById(R.id.fl_fire_defect)
                .getArguments().getSerializable("appearanceBigData")).getData().get(0).getQuestions().get(0).getAnswers().get(0).getPhotoList().get(0);
        // Polls at most 50 times, 100 ms apart, which is about 5 seconds and covers the 3-second
        // header delay of the first upload.
        for (int i = 0; i < 50 && taken.photoFullURL == null; i++) { // until the late answer is handled
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("http://img.example/a/A1.jpg", taken.photoFullURL);
        // P1's upload status must end as SUCCESS once both upload answers have been handled.
        assertEquals(UploadStatus.SUCCESS, AppearanceUploadUtils.getInstance().getBigUploadStatus("P1"));
    }
}
