/*
 * Drives the configuration and fault selection screen under Robolectric against a local
 * MockWebServer, whose address is stored as the client's base URL before each test. Each test
 * queues canned JSON answers in the order the screen asks for them. It then opens the screen
 * through its route so the screen loads its configuration, taps views, and checks the recorded
 * requests, toasts and bus events. The onChild subscriber collects the ids of
 * ChildSubmitToParentEvent posts, which shows which completion flag the screen sent to its parent.
 */
package com.velvimex.socialdetection.checks.activity;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationAndFaultSelectionActivityTest {
    /**
     * Holds one basic item C1 with a single value V1. With operateType "1" the first test shows
     * submit is refused until a value is picked. The last test swaps in "2", and submit then
     * reaches the server with nothing picked.
     */
    private static final String CONFIG = "{\"code\":\"200\",\"data\":{\"configItems\":[{\"checkItemCode\":\"C1\","
            + "\"checkItemName\":\"颜色\",\"operateType\":\"1\",\"defectValues\":[{\"defectValueCode\":\"V1\","
            + "\"defectValueName\":\"白\",\"valueType\":\"1\"}]}],\"advanceConfigItems\":[],\"defectItems\":[]}}";
    private final MockWebServer server = new MockWebServer();
    /**
     * JUnit builds a new instance for each test method, so this list starts empty in every test.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onChild(ChildSubmitToParentEvent event) {
        events.add(event.getId());
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        // server.url("/") carries the port chosen by start(), so the server must be started before
        // its address is saved. The address is saved before any screen is built, so the screen's
        // client reads it.
        SharedPrefersUtils.putValue(RuntimeEnvironment.getApplication(), RetrofitClinetImpl.KEY_BASE_URL, server.url("/").toString());
        // Registered here and unregistered in tearDown, so one test's subscriber never sees
        // another test's posts.
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() throws Exception {
        RxBus2.get().unregister(this);
        server.shutdown();
    }

    /**
     * Runs the main looper for a span of wall-clock time, pausing 10 ms between passes so network
     * threads can post their results. For example, idle(300) gives about 30 passes.
     */
    private static void idle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The next request, letting the main looper run until it is made. */
    private RecordedRequest request() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        RecordedRequest request;
        // Each poll waits up to 10 ms, and the looper runs between polls so work posted to it can
        // go on to send the request. After 10 s the loop gives up and the method returns null.
        while ((request = server.takeRequest(10, TimeUnit.MILLISECONDS)) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    /** Opens the screen through its route, as step 2 does. */
    private ConfigurationAndFaultSelectionActivity open() throws Exception {
        // aRouterIntent starts from an activity, so a bare host is built. Its shadow captures the
        // started intent instead of launching it, and that intent builds the real screen with the
        // route's extras.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", "R1");
        bundle.putString("vType", "1");
        IntentUtil.aRouterIntent(host, "/cloudcheck/configuration_and_faultselection", bundle);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ConfigurationAndFaultSelectionActivity page = Robolectric.buildActivity(ConfigurationAndFaultSelectionActivity.class, intent).setup().get();
        // The first wait covers the configuration load; the idle then lets its answer reach the
        // views.
        request();
        idle(300);
        return page;
    }

    @Test
    public void requiredItemMustBeChosenThenSubmitSendsTheChoice() throws Exception {
        // Answers are served in queue order: first the configuration load, then the submit.
        server.enqueue(new MockResponse().setBody(CONFIG));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":\"ok\"}"));
        ConfigurationAndFaultSelectionActivity page = open();
        assertEquals(View.VISIBLE, page.have_data_layout.getVisibility());

        tap(page.configuration_submit);
        // The refusal toast names item C1 by its checkItemName, and no submit request is sent.
        assertEquals("颜色尚未确认，暂时无法提交", ShadowToast.getTextOfLatestToast());

        tap(page.configuration_basic_list.getChildAt(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView must = dialog.findViewById(R.id.config_dialog_must_list);
        // The dialog's list must be laid out before getChildAt(0) returns a row to tap.
        shadowOf(Looper.getMainLooper()).idle();
        tap(must.getChildAt(0));
        // Confirming with ok keeps the pick, unlike the back press in the next test.
        tap(dialog.findViewById(R.id.config_dialog_ok));

        tap(page.configuration_submit);
        RecordedRequest submit = request();
        // The query string is stripped so only the endpoint path is compared.
        assertEquals("/detectApi/submitConfigurationInfo", submit.getPath().replaceAll("\\?.*", ""));
        JSONObject body = new JSONObject(submit.getBody().readUtf8());
        assertEquals("R1", body.getString("reportCode"));
        // The picked value travels nested under checkItems[0].defectValues[0].
        assertEquals("V1", body.getJSONArray("checkItems").getJSONObject(0).getJSONArray("defectValues")
                .getJSONObject(0).getString("defectValueCode"));
        idle(300);
        // After a successful submit the screen posts CONFIGURE_FAULT_FINISHED_FLAG and closes
        // itself.
        assertTrue(events.contains(FlagBase.CONFIGURE_FAULT_FINISHED_FLAG));
        assertTrue(page.isFinishing());
    }

    @Test
    public void choiceLeftWithBackIsNotKept() throws Exception {
        server.enqueue(new MockResponse().setBody(CONFIG));
        ConfigurationAndFaultSelectionActivity page = open();
        Thread.sleep(600); // taps within half a second of the last one are dropped
        tap(page.configuration_basic_list.getChildAt(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView must = dialog.findViewById(R.id.config_dialog_must_list);
        shadowOf(Looper.getMainLooper()).idle();
        tap(must.getChildAt(0));
        // Leaving the dialog with back discards the tapped value, so the item counts as unchosen
        // again.
        dialog.onBackPressed();

        tap(page.configuration_submit);
        assertEquals("颜色尚未确认，暂时无法提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answerWithoutItemListsOffersReload() throws Exception {
        // The code is 200 but data has no item lists, so the screen shows its no-data layout
        // rather than the form.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{}}"));
        ConfigurationAndFaultSelectionActivity page = open();
        assertEquals(View.VISIBLE, page.no_data_layout.getVisibility());
        assertEquals(View.GONE, page.have_data_layout.getVisibility());
    }

    @Test
    public void failedLoadShowsTheRetryViewAndRefusedSubmitStays() throws Exception {
        // An HTTP 500 on the load also leads to the no-data layout, which doubles as the reload
        // button.
        server.enqueue(new MockResponse().setResponseCode(500));
        ConfigurationAndFaultSelectionActivity page = open();
        assertEquals(View.VISIBLE, page.no_data_layout.getVisibility());

        // The reload answer makes C1 optional, so submit goes straight to the server. That server
        // answer then refuses with code "500" and msg "locked".
        server.enqueue(new MockResponse().setBody(CONFIG.replace("\"operateType\":\"1\"", "\"operateType\":\"2\"")));
        server.enqueue(new MockResponse().setBody("{\"code\":\"500\",\"msg\":\"locked\"}"));
        tap(page.no_data_layout);
        request();
        idle(300);
        assertEquals(View.VISIBLE, page.have_data_layout.getVisibility());
        tap(page.configuration_submit);
        request();
        idle(300);
        // A refused submit toasts the server's msg, posts CONFIGURE_FAULT_UN_FINISHED_FLAG and
        // leaves the screen open.
        assertEquals("locked", ShadowToast.getTextOfLatestToast());
        assertTrue(events.contains(FlagBase.CONFIGURE_FAULT_UN_FINISHED_FLAG));
        assertFalse(page.isFinishing());
    }
}
