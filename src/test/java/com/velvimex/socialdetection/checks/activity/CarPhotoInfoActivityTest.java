/*
 * Tests the car information form screen, which builds its input rows from a field configuration
 * fetched at start, validates the rows before submitting and reports completion to its parent over
 * RxBus2. Each test points the stored base URL at a local MockWebServer and registers itself to
 * record the ids of child submit events. The first test runs the form through a failing and then a
 * passing validation. The second shows that a failed config load offers a reload that fetches
 * again.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CarPhotoInfoActivityTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Only event ids are kept, since the test only checks whether the finished flag was posted.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onChild(ChildSubmitToParentEvent event) {
        events.add(event.getId());
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        SharedPrefersUtils.putValue(RuntimeEnvironment.getApplication(), RetrofitClinetImpl.KEY_BASE_URL, server.url("/").toString());
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() throws Exception {
        RxBus2.get().unregister(this);
        server.shutdown();
    }

    /**
     * Polls up to ten seconds for the next request while idling the main looper, then idles some
     * more so the UI reflects the reply.
     */
    private RecordedRequest request() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        RecordedRequest request;
        while ((request = server.takeRequest(10, TimeUnit.MILLISECONDS)) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return request;
    }

    /**
     * The toast uses a custom view, so its text is read from the title TextView inside it.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.ring_car_toast_title)).getText().toString();
    }

    @Test
    public void carInfoFormIsCheckedThenSubmitted() throws Exception {
        // One required field, mileage, whose pattern allows digits only; the row built for it is
        // tagged with its fieldCode.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"detectOrderStatus\":\"1\",\"fieldConfigList\":["
                + "{\"fieldCode\":\"mileage\",\"fieldName\":\"里程\",\"must\":1,\"regexPattern\":\"[0-9]+\",\"isVisible\":\"0\"}]}}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", "R1");
        bundle.putString("vType", "1");
        IntentUtil.aRouterIntent(host, "/cloudcheck/car_photo_info", bundle);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CarPhotoInfoActivity page = Robolectric.buildActivity(CarPhotoInfoActivity.class, intent).setup().get();
        assertTrue(request().getPath().startsWith("/detectApi/getCarPhotoInfo"));

        // The row's first child holds the input at index 1, and its second child is the error line
        // checked below. The value 12a fails the digits pattern.
        ViewGroup row = page.ll_social_info_views.findViewWithTag("mileage");
        ((EditText) ((ViewGroup) row.getChildAt(0)).getChildAt(1)).setText("12a");
        tap(page.car_info_submit);
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again before checking. The error line must be visible, and the request count
        // stays at 1, the config load, so nothing was submitted.
        row = page.ll_social_info_views.findViewWithTag("mileage");
        assertEquals(View.VISIBLE, row.getChildAt(1).getVisibility());
        assertEquals(1, server.getRequestCount());

        ((EditText) ((ViewGroup) row.getChildAt(0)).getChildAt(1)).setText("12000");
        // The pause keeps the second tap from following the first too closely.
        Thread.sleep(1100);
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":\"ok\"}"));
        tap(page.car_info_submit);
        RecordedRequest submit = request();
        // The body lists each field with its typed value under detectFieldList.
        JSONObject body = new JSONObject(submit.getBody().readUtf8());
        assertEquals("12000", body.getJSONArray("detectFieldList").getJSONObject(0).getString("fieldValue"));
        // A successful submit shows the success toast, posts the car info finished flag and closes
        // the screen.
        assertEquals("提交成功", toastText());
        assertTrue(events.contains(FlagBase.CAR_INFO_FINISHED_FLAG));
        assertTrue(page.isFinishing());
    }

    @Test
    public void failedConfigOffersReload() throws Exception {
        // An HTTP 500 makes the config load fail, so the empty view with its reload control is
        // shown.
        server.enqueue(new MockResponse().setResponseCode(500));
        // Built directly with only reportCode, without going through the router.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarPhotoInfoActivity.class).putExtra("reportCode", "R1");
        CarPhotoInfoActivity page = Robolectric.buildActivity(CarPhotoInfoActivity.class, intent).setup().get();
        request();
        assertEquals(View.VISIBLE, page.checkEmptyViewLayout.getVisibility());
        server.enqueue(new MockResponse().setResponseCode(500));
        // Reload repeats the config request, which fails again, and the screen stays open with two
        // requests counted.
        tap(page.checkEmptyReload);
        request();
        assertEquals(2, server.getRequestCount());
        assertFalse(page.isFinishing());
    }
}
