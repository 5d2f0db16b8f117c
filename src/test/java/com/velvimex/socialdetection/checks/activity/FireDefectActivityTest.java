/*
 * Tests FireDefectActivity and PowerActivity against DetectionServer. A checked abnormal answer
 * with an empty photo list blocks the save with a toast. A tapped normal answer is saved with
 * FireDefectSaveinfo and the page closes. A photo whose local file does not exist ends with FAIL
 * status and no request after the question list. PowerActivity's list adapter is registered on
 * RxBus2, and it is unregistered when a resume replaces it or when the page is destroyed.
 */
package com.velvimex.socialdetection.checks.activity;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.core.base.rxbus2.RxBus2;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.utils.FireUploadUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FireDefectActivityTest {
    @Rule
    public final DetectionServer server = new DetectionServer();

    @Test
    public void anAbnormalAnswerWithoutPhotoIsNotSaved() throws Exception {
        // Question F1 has two answers: N_1, unchecked, and E_1, checked with an empty photoList.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"question\":\"火烧痕迹\",\"questionCode\":\"F1\","
                + "\"answers\":[{\"answerCode\":\"N_1\",\"answerDesc\":\"无\",\"checked\":0,\"needPhoto\":1},"
                + "{\"answerCode\":\"E_1\",\"answerDesc\":\"有\",\"checked\":1,\"needPhoto\":0,\"photoList\":[]}]}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", "R200");
        bundle.putString("vtype", "1");
        IntentUtil.aRouterIntent(host, "/socialdetection/fire_check", bundle);
        Intent started = shadowOf(host).getNextStartedActivity();
        // The route path resolves to FireDefectActivity.
        assertEquals(FireDefectActivity.class.getName(), started.getComponent().getClassName());

        FireDefectActivity page = Robolectric.buildActivity(FireDefectActivity.class, started).setup().get();
        RecordedRequest got = server.request();
        assertTrue(got.getPath(), got.getPath().contains("reportCode=R200"));
        tap(page.findViewById(R.id.doneBtn));
        shadowOf(Looper.getMainLooper()).idle();
        // The save is refused with this toast text, and no save request is sent.
        assertEquals("火烧痕迹选择的异常并没有选择照片", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aNormalAnswerIsSavedAndThePageCloses() throws Exception {
        // A single unchecked answer N_1, which the test selects by tapping it.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"question\":\"火烧痕迹\",\"questionCode\":\"F1\","
                + "\"answers\":[{\"answerCode\":\"N_1\",\"answerDesc\":\"无\",\"checked\":0,\"needPhoto\":1,\"photoList\":[]}]}]}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":\"ok\"}"));
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", "R201");
        bundle.putString("vtype", "1");
        FireDefectActivity page = Robolectric.buildActivity(FireDefectActivity.class, new Intent().putExtras(bundle)).setup().get();
        server.request();
        tap(page.findViewById(R.id.use_nature_grid_item_layout)); // the answer 无
        Thread.sleep(600); // the fast-click guard keeps the time of the answer's tap
        tap(page.findViewById(R.id.doneBtn));
        RecordedRequest saved = server.request();
        // The save is the second request, after the question list.
        assertTrue(saved.getPath(), saved.getPath().contains("FireDefectSaveinfo"));
        String body = saved.getBody().readUtf8();
        // The body carries the report code and the chosen answer and question codes.
        assertTrue(body, body.contains("\"reportCode\":\"R201\"") && body.contains("\"answerCode\":\"N_1\"") && body.contains("\"questionCode\":\"F1\""));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPhotoWhoseFileIsGoneFailsTheSaveInsteadOfHanging() throws Exception {
        // The photo's local path names a file that does not exist.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"question\":\"火烧痕迹\",\"questionCode\":\"F1\","
                + "\"answers\":[{\"answerCode\":\"E_1\",\"answerDesc\":\"有\",\"checked\":1,\"needPhoto\":0,\"photoList\":[{\"photoLocalPath\":\"/gone/F1.jpg\"}]}]}]}"));
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", "R202");
        bundle.putString("vtype", "1");
        FireDefectActivity page = Robolectric.buildActivity(FireDefectActivity.class, new Intent().putExtras(bundle)).setup().get();
        server.request();
        tap(page.findViewById(R.id.doneBtn));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        // The missing file ends the fire upload with the FAIL status.
        assertEquals(UploadStatus.FAIL, FireUploadUtils.getInstance().getBigStatus());
        // Only the question-list request reached the server, so neither an upload nor a save was
        // sent.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void thePowerPageListLeavesTheBusWhenReplacedOrClosed() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"question\":\"发动机异响\",\"questionCode\":\"P1\","
                + "\"answers\":[{\"answerCode\":\"N_1\",\"answerDesc\":\"无\",\"checked\":0,\"needPhoto\":1,\"photoList\":[]}]}]}"));
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", "R203");
        bundle.putString("vtype", "1");
        // The controller is kept so the test can drive pause, resume and destroy.
        ActivityController<PowerActivity> controller = Robolectric.buildActivity(PowerActivity.class, new Intent().putExtras(bundle)).setup();
        server.request();
        // Lets the question-list answer build the list and its adapter.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = controller.get().findViewById(R.id.defect_detection_item_xr);
        RecyclerView.Adapter<?> before = list.getAdapter();
        controller.pause().resume(); // the page builds its list anew
        RecyclerView.Adapter<?> after = list.getAdapter();
        // Adapters are compared by identity: the replaced one must have left RxBus2.
        assertFalse(RxBus2.get().hasRegistered(before));
        assertTrue(RxBus2.get().hasRegistered(after));
        controller.pause().stop().destroy();
        // Destroying the page must unregister the current adapter too.
        assertFalse(RxBus2.get().hasRegistered(after));
    }
}
