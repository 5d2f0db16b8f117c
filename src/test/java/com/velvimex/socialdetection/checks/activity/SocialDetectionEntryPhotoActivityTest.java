/*
 * Tests step 2 of the social detection entry. `open` serves a config built from the given function
 * codes, registers a callback id, and routes to the page with the report code in `report`. It then
 * waits until the page shows its SDK version, which marks setup as done. Sections finish by
 * posting ChildSubmitToParentEvent on the bus. Submitting sends the photo submit request, and
 * either reports back through the callback or shows the preview. The dispatcher records every path
 * and keeps the submit body for inspection.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.lanvitor.mars.Touch;
import com.lanvitor.android.router.core.CallbackIds;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SocialDetectionEntryPhotoActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new HashMap<>();
    private final List<String> paths = new CopyOnWriteArrayList<>();
    /**
     * One-element holder the callback lambda can write to. It stays null until the page reports a
     * result.
     */
    private final Map<String, Object>[] result = new Map[1];
    /**
     * Body of the last photo submit request, captured by the dispatcher.
     */
    private final String[] submitted = new String[1];
    /**
     * Report code `open` puts in the bundle. A test may change it between two opens.
     */
    private String report = "R1";

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().replaceAll("\\?.*", "");
                paths.add(path);
                if (path.equals("/detectApi/socialDetectionPhotoSubmit")) {
                    // Kept so tests can read the draft flag sent with the submit.
                    submitted[0] = request.getBody().readUtf8();
                }
                String body = answers.get(path);
                // Paths without an answer get 404, as the preview page path does here.
                return body != null ? new MockResponse().setBody(body) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        SharedPrefersUtils.putValue(RuntimeEnvironment.getApplication(), RetrofitClinetImpl.KEY_BASE_URL, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static <T> T await(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        T got;
        while ((got = value.call()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got;
    }

    /** The page drops taps that come within a second of the last one. */
    private static void tap(View view) throws InterruptedException {
        // Every tap first waits 1.1 s, so each tap falls outside the drop window.
        Thread.sleep(1100);
        Touch.tap(view);
    }

    /** Step 2 as step 1 opens it, with the server's function codes. */
    private SocialDetectionEntryPhotoActivity open(String functions, String extra) throws Exception {
        // `extra` is spliced in raw after rejectInfo, so it must be empty or start with a comma.
        answers.put("/detectApi/socialDetectionPhotoGetConfigNew", "{\"code\":\"200\",\"data\":{\"functions\":[" + functions + "],"
                + "\"urgentInfo\":{\"hasUrgent\":0,\"urgentCount\":0},\"rejectInfo\":{\"rejectStatus\":0}" + extra + "}}");
        // The page's result map reaches `result[0]` through this registered id, passed as
        // requestCode.
        int requestCode = CallbackIds.register(map -> result[0] = map);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("mReportCode", report);
        bundle.putString("vType", "1");
        bundle.putInt("requestCode", requestCode);
        IntentUtil.aRouterIntent(host, "/socialdetection/detection_second", bundle);
        Intent intent = shadowOf(host).getNextStartedActivity();
        SocialDetectionEntryPhotoActivity page = Robolectric.buildActivity(SocialDetectionEntryPhotoActivity.class, intent).setup().get();
        // A non-empty SDK version text marks that the config answer has been handled.
        assertNotNull(await(() -> page.sdk_version.getText().length() > 0 ? page : null));
        return page;
    }

    @Test
    public void sectionsFollowTheFunctionCodesAndRefreshOnReturn() throws Exception {
        // A functionValue of 1 shows a section and 0 hides it, so the car photo block stays gone.
        SocialDetectionEntryPhotoActivity page = open("{\"functionCode\":\"M_Basic_Photo\",\"functionValue\":1},"
                + "{\"functionCode\":\"M_Car_Photo\",\"functionValue\":0},{\"functionCode\":\"M_Short_Video\",\"functionValue\":1}", "");
        assertEquals(View.VISIBLE, page.process_photo_layout.getVisibility());
        assertEquals(View.GONE, page.car_photo_layout.getVisibility());
        assertEquals(View.VISIBLE, page.new_video_layout.getVisibility());

        tap(page.process_photo_layout);
        Intent section = shadowOf(page).getNextStartedActivity();
        // Tapping the section opens its own page for report R1.
        assertEquals(ProcessPhotoActivity.class.getName(), section.getComponent().getClassName());
        assertEquals("R1", section.getStringExtra("reportCode"));

        // Stands in for the section page posting its success.
        RxBus2.get().post(new ChildSubmitToParentEvent(FlagBase.PROCESS_PHOTO_FINISHED_FLAG, UploadStatus.SUCCESS));
        shadowOf(Looper.getMainLooper()).idle();
        // A section that posts success is marked as added when this page comes back to the front.
        assertEquals("已添加", page.process_photo_status.getText().toString());
    }

    @Test
    public void submitWaitsForTheSectionsThenAnswersTwoSuccess() throws Exception {
        SocialDetectionEntryPhotoActivity page = open("{\"functionCode\":\"M_Basic_Photo\",\"functionValue\":1}", "");
        // The required basic photo section has posted no result yet.
        tap(page.big_submit);
        assertEquals("请完善手续照片！", ShadowToast.getTextOfLatestToast());
        // The missing section blocks submit before any request is made.
        assertFalse(paths.contains("/detectApi/socialDetectionPhotoSubmit"));

        RxBus2.get().post(new ChildSubmitToParentEvent(FlagBase.PROCESS_PHOTO_FINISHED_FLAG, UploadStatus.SUCCESS));
        shadowOf(Looper.getMainLooper()).idle();
        // The submit answer is set only after the first, blocked tap.
        answers.put("/detectApi/socialDetectionPhotoSubmit", "{\"code\":\"200\",\"msg\":\"ok\"}");
        tap(page.big_submit);
        // A successful final submit returns "two_success" under the key "backVaule" through the
        // callback.
        assertEquals("two_success", await(() -> result[0]).get("backVaule"));
        // The final submit is not a draft.
        assertEquals(0, new JSONObject(submitted[0]).getInt("draft"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void previewOpensAfterTheDraftIsSaved() throws Exception {
        // No section is needed, and preview is on with a URL on this same server.
        SocialDetectionEntryPhotoActivity page = open("{\"functionCode\":\"M_Basic_Photo\",\"functionValue\":0}",
                ",\"preview\":1,\"previewUrl\":\"" + server.url("/preview.html") + "\"");
        answers.put("/detectApi/socialDetectionPhotoSubmit", "{\"code\":\"200\",\"msg\":\"ok\"}");
        tap(page.big_submit);
        // With preview on, the submit is followed by the preview fragment instead of a result.
        assertNotNull(await(() -> page.getSupportFragmentManager().findFragmentByTag("PreviewFragment")));
        assertTrue(paths.contains("/detectApi/socialDetectionPhotoSubmit"));
        // The callback has not fired while the preview is open.
        assertEquals(null, result[0]);
    }

    @Test
    public void defectBlockOpensTheFireScreen() throws Exception {
        SocialDetectionEntryPhotoActivity page = open("{\"functionCode\":\"M_Fire_Photo\",\"functionValue\":1}", "");
        tap(page.findViewById(R.id.social_defect_fire_layout));
        Intent fire = shadowOf(page).getNextStartedActivity();
        assertEquals(FireDefectActivity.class.getName(), fire.getComponent().getClassName());
        // The fire page takes the report code under the lower-case key "reportcode".
        assertEquals("R1", fire.getStringExtra("reportcode"));
    }

    @Test
    public void defectBlockFollowsTheReportNowOpen() throws Exception {
        // The first page for R1 shows the fire defect block.
        open("{\"functionCode\":\"M_Fire_Photo\",\"functionValue\":1}", "");
        report = "R2";
        SocialDetectionEntryPhotoActivity next = open("{\"functionCode\":\"M_Basic_Photo\",\"functionValue\":1}", "");
        // The second page, for R2, has no fire function, so its defect block stays hidden even
        // though the first page showed one.
        assertEquals(View.GONE, next.defect_detection_others_framelayout.getVisibility());
    }
}
