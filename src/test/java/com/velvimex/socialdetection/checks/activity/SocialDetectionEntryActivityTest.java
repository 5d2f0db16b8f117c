/*
 * Tests step 1 of the social detection entry. `open` starts it through the draft route for report
 * R1 and waits until the field rows from the config answer are drawn. The dispatcher answers by
 * path from `answers` and records every request as "path body" in `bodies`. `sent` reads those
 * records back, so tests can assert both what was sent and what was never sent. The tests cover
 * the required-field check, the pre-check then save that opens step 2, a refused pre-check, an
 * unverified real name, and a config load that fails.
 */
package com.velvimex.socialdetection.checks.activity;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SocialDetectionEntryActivityTest {
    /**
     * Two fields. vin is required and must match 17 capitals or digits. energyType is preset to
     * "1" and offers two dictionary choices.
     */
    private static final String FIELDS = "\"fieldConfigList\":[{\"fieldCode\":\"vin\",\"fieldName\":\"车架号\",\"must\":1,"
            + "\"regexPattern\":\"[A-Z0-9]{17}\",\"fieldTip\":\"请填写17位车架号\",\"isVisible\":\"0\"},{\"fieldCode\":\"energyType\","
            + "\"fieldName\":\"能源类型\",\"fieldValue\":\"1\",\"isVisible\":\"0\",\"dictList\":[{\"fieldDictCode\":\"1\","
            + "\"fieldDictName\":\"燃油\"},{\"fieldDictCode\":\"2\",\"fieldDictName\":\"电动\"}]}]";
    private final MockWebServer server = new MockWebServer();
    /**
     * Concurrent collections, since the dispatcher reads answers and appends bodies on the
     * server's own thread while the test thread reads them.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the query string so answers are keyed by path alone, e.g. "/a?x=1" becomes
                // "/a".
                String path = request.getPath().replaceAll("\\?.*", "");
                bodies.add(path + " " + request.getBody().readUtf8());
                String body = answers.get(path);
                // Any path without an answer gets 404. `failedConfigShowsTheReloadPage` relies on
                // this by leaving the config path unanswered.
                return body != null ? new MockResponse().setBody(body) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        SharedPrefersUtils.putValue(RuntimeEnvironment.getApplication(), RetrofitClinetImpl.KEY_BASE_URL, server.url("/").toString());
        // Every test gets a token answer from the auth path.
        answers.put("/authApi/auth", "{\"code\":\"200\",\"data\":{\"token\":\"T1\"}}");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Granted up front so runtime permission checks in the opened pages report them as
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Calls `value` until it gives non-null or ten seconds pass, idling the main looper and
     * sleeping 10 ms between tries. It returns null on timeout, so callers wrap it in
     * assertNotNull.
     */
    private static <T> T await(java.util.concurrent.Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        T got;
        while ((got = value.call()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got;
    }

    /**
     * Body of the first recorded request to `path`, or null if that path was never requested. It
     * matches "path " with the space, so a longer path sharing the prefix is not taken.
     */
    private String sent(String path) {
        for (String body : bodies) {
            if (body.startsWith(path + " ")) {
                return body.substring(path.length() + 1);
            }
        }
        return null;
    }

    /** The draft route of the facade opens step 1; it loads the report's field config. */
    private SocialDetectionEntryActivity open(int cardNoCheckStatus) throws Exception {
        // cardNoCheckStatus is the only varying part. Tests pass 2 for the plain flow and 0 for
        // the real-name dialog.
        answers.put("/detectApi/checkSocialDetectEntryGetconfigNew", "{\"code\":\"200\",\"data\":{\"detectOrderStatus\":\"1\","
                + "\"cardNoCheckStatus\":" + cardNoCheckStatus + ",\"canDetect\":1,\"tempProductFlag\":0," + FIELDS + "}}");
        CheckSDKUtils.cypdraftReport(host, "AT", "S1", "Shop", "1", "U1", "Ann", "Ann", "138", "138", "CAR1", "0", "R1");
        // Awaited, since the route may start step 1 only after work on the main looper.
        Intent intent = await(() -> shadowOf(host).getNextStartedActivity());
        final SocialDetectionEntryActivity page = Robolectric.buildActivity(SocialDetectionEntryActivity.class, intent).setup().get();
        // Field rows appear only once the config answer is handled.
        assertNotNull(await(() -> page.ll_social_info_views.getChildCount() > 0 ? page : null));
        return page;
    }

    private static EditText input(ViewGroup row) {
        // Assumes each field row's first child is a group holding the EditText at index 1.
        return (EditText) ((ViewGroup) row.getChildAt(0)).getChildAt(1);
    }

    @Test
    public void requiredFieldIsCheckedThenPreCheckAndSaveOpenStepTwo() throws Exception {
        answers.put("/detectApi/checkSocialDetectEntrySubmitCheck", "{\"code\":\"200\",\"data\":[]}");
        answers.put("/detectApi/checkSocialDetectEntrySaveinfo", "{\"code\":\"200\",\"data\":\"R1\"}");
        SocialDetectionEntryActivity page = open(2);
        LinearLayout vinRow = (LinearLayout) page.ll_social_info_views.findViewWithTag("vin");

        // The vin is still empty here.
        tap(page.cloud_upload_btn);
        shadowOf(Looper.getMainLooper()).idle();
        vinRow = (LinearLayout) page.ll_social_info_views.findViewWithTag("vin");
        // The row's second child shows the field's tip when the required check fails.
        assertEquals(View.VISIBLE, vinRow.getChildAt(1).getVisibility());
        // The pre-check is never sent while a required field is invalid.
        assertEquals(null, sent("/detectApi/checkSocialDetectEntrySubmitCheck"));

        // Seventeen capitals and digits, so it matches the field's pattern.
        input(vinRow).setText("LSVAB12345C678901");
        // Keeps the two taps on the upload button more than a second apart.
        Thread.sleep(1100);
        tap(page.cloud_upload_btn);
        Intent next = await(() -> shadowOf(page).getNextStartedActivity());
        assertEquals("com.velvimex.socialdetection.checks.activity.SocialDetectionEntryPhotoActivity", next.getComponent().getClassName());
        // Step 2 gets the report code the save answered with.
        assertEquals("R1", next.getStringExtra("mReportCode"));
        JSONObject saved = new JSONObject(sent("/detectApi/checkSocialDetectEntrySaveinfo"));
        // A full save, not a draft, sends draft "0".
        assertEquals("0", saved.getString("draft"));
        JSONArray fields = saved.getJSONArray("detectFieldList");
        assertEquals("vin", fields.getJSONObject(0).getString("fieldCode"));
        assertEquals("LSVAB12345C678901", fields.getJSONObject(0).getString("fieldValue"));
        // The pre-check was sent as well as the save.
        assertNotNull(sent("/detectApi/checkSocialDetectEntrySubmitCheck"));
    }

    @Test
    public void refusedPreCheckStaysOnStepOne() throws Exception {
        // The pre-check refuses with code 500 and names vin in data.
        answers.put("/detectApi/checkSocialDetectEntrySubmitCheck", "{\"code\":\"500\",\"msg\":\"车架号已存在\",\"data\":[\"vin\"]}");
        SocialDetectionEntryActivity page = open(2);
        input((LinearLayout) page.ll_social_info_views.findViewWithTag("vin")).setText("LSVAB12345C678901");
        tap(page.cloud_upload_btn);
        // Waits until the pre-check has reached the server.
        assertNotNull(await(() -> sent("/detectApi/checkSocialDetectEntrySubmitCheck")));
        // Gives the refusal time to be handled on the main thread before asserting that nothing
        // followed it.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(null, sent("/detectApi/checkSocialDetectEntrySaveinfo"));
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    @Test
    public void unverifiedRealNameLeadsToCollectionInfo() throws Exception {
        // Status 0 makes step 1 show a dialog once its config loads.
        SocialDetectionEntryActivity page = open(0);
        // The dialog's right button leads on to the collection info page.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));
        Intent collect = shadowOf(page).getNextStartedActivity();
        assertEquals(GetCollectionInfoActivity.class.getName(), collect.getComponent().getClassName());
        assertEquals("R1", collect.getStringExtra("reportCode"));
    }

    @Test
    public void failedConfigShowsTheReloadPage() throws Exception {
        // No config answer is set, so the config request gets 404.
        CheckSDKUtils.cypdraftReport(host, "AT", "S1", "Shop", "1", "U1", "Ann", "Ann", "138", "138", "CAR1", "0", "R1");
        Intent intent = await(() -> shadowOf(host).getNextStartedActivity());
        final SocialDetectionEntryActivity page = Robolectric.buildActivity(SocialDetectionEntryActivity.class, intent).setup().get();
        // A failed config load shows the empty view, which serves as the reload page.
        assertNotNull(await(() -> page.check_empty_view_layout.getVisibility() == View.VISIBLE ? page : null));
    }
}
