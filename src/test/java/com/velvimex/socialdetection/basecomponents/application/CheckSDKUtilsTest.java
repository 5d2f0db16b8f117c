/*
 * Drives the CheckSDKUtils facade under Robolectric against a MockWebServer whose replies are
 * scripted per path in the answers map. Each test scripts the auth call and any endpoint it needs,
 * then calls one facade method with a host Activity. It then polls with await until a started
 * Intent, a callback result or a preference change appears. setUp points the client's base URL at
 * the mock server and seeds the device ID in preferences, so no real network or device identity is
 * used. The tests cover opening the report screen, callback answers for confirm, cancel and
 * delete, refusal of an empty access token, a failed token call, and device-ID caching.
 */
package com.velvimex.socialdetection.basecomponents.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CheckSDKUtilsTest {
    private static final String A = "com.velvimex.socialdetection.checks.activity.SocialDetectionEntryActivity";
    private final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> answers = new HashMap<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Strips the query string so a GET such as "/authApi/auth?x=1" still matches the
                // key "/authApi/auth"; the map keys hold paths only.
                String path = request.getPath().replaceAll("\\?.*", "");
                MockResponse answer = answers.get(path);
                // Any path the test did not script gets a 404, so an unexpected call fails instead
                // of receiving another endpoint's body.
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The SDK is initialised with the Robolectric application before any facade call and
        // before preferences are written.
        SocialDetectionSdkInit.getInstance().init(RuntimeEnvironment.getApplication());
        SharedPrefersUtils.putValue(RuntimeEnvironment.getApplication(), RetrofitClinetImpl.KEY_BASE_URL, server.url("/").toString());
        SharedPrefersUtils.putValue(RuntimeEnvironment.getApplication(), "social_detection_deviceid", "DEV-1");
        // Clears the static device-ID cache left by an earlier test, so the first lookup reads the
        // "DEV-1" preference; deviceIdComesFromPreferencesThenFromTheCache depends on this.
        Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID = "";
        // A plain host Activity; facade calls start their screens from it, and its shadow records
        // those Intents.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void answer(String path, String json) {
        answers.put(path, new MockResponse().setBody(json));
    }

    /**
     * Scripts a successful auth reply carrying token "T1", for tests that expect the facade to get
     * past authentication.
     */
    private void token() {
        answer("/authApi/auth", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"token\":\"T1\"}}");
    }

    /**
     * Polls the callable until it returns non-null or 10 s pass. Each round idles the main looper
     * so results posted there get delivered, then sleeps 10 ms so network threads can progress,
     * which gives roughly 1000 rounds at most. On timeout it returns null and the caller's
     * assertion fails.
     */
    private static <T> T await(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        T result;
        while ((result = value.call()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    /**
     * Returns the next Intent the host Activity started, or null if none appears within the await
     * limit.
     */
    private Intent started() throws Exception {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rejectWithoutRejectTypeOpensStepOneAsFinalReject() throws Exception {
        token();
        // The last argument is an empty reject type; the test expects the started screen to carry
        // vType "6" and the report code "R4" unchanged.
        CheckSDKUtils.cypRejectReport(activity, "AT", "S1", "Shop", "1", "U1", "Ann", "Ann", "138", "138", "CAR1", "0", "R4", "");
        Intent intent = started();
        assertEquals("6", intent.getStringExtra("vType"));
        assertEquals("R4", intent.getStringExtra("mReportCode"));
    }

    @Test
    public void confirmCancelAndDeleteAnswerTheCaller() throws Exception {
        token();
        answer("/reportApi/confirmReportForSDK", "{\"code\":\"200\",\"msg\":\"ok\"}");
        // The undo endpoint answers code "500", so the cancel call is expected to reach
        // onCallBackFailure with the server's msg "locked".
        answer("/detectOrderApi/undoDetectOrder", "{\"code\":\"500\",\"msg\":\"locked\"}");
        answer("/detectOrderApi/deleteDetectOrder", "{\"code\":\"200\",\"msg\":\"deleted\",\"data\":\"R6\"}");
        final String[] confirm = new String[1];
        final String[] cancel = new String[1];
        final String[] delete = new String[1];
        // Each call is awaited before the next starts, so each result array only ever sees its own
        // callback.
        CheckSDKUtils.cypConfirmReport(activity, "AT", "S1", "Shop", "1", "U1", "Ann", "Ann", "138", "138", "CAR1", "0", "R6", recorder(confirm));
        // Only the "ok:" prefix is checked, because the confirm reply has no data and the rest of
        // the string depends on what the facade passes to onCallBackSuccess.
        assertEquals("ok:", await(() -> confirm[0]).substring(0, 3));
        CheckSDKUtils.cypCancelDetection(activity, "AT", "S1", "Shop", "1", "U1", "Ann", "Ann", "138", "138", "CAR1", "0", "R6", recorder(cancel));
        assertEquals("fail:locked", await(() -> cancel[0]));
        CheckSDKUtils.cypDeleteReport(activity, "AT", "S1", "Shop", "1", "U1", "Ann", "Ann", "138", "138", "CAR1", "0", "R6", recorder(delete));
        assertTrue(await(() -> delete[0]).startsWith("ok:"));
    }

    /**
     * Records one outcome in slot 0 of the given array, prefixed "ok:" or "fail:" so the test can
     * tell which callback fired; the array gives the anonymous class a mutable holder.
     */
    private static InterfaceManage.ICallBack recorder(final String[] result) {
        return new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackSuccess(Object o) {
                result[0] = "ok:" + o;
            }

            @Override
            public void onCallBackFailure(String msg) {
                result[0] = "fail:" + msg;
            }
        };
    }

    @Test
    public void emptyAccessTokenStopsBeforeAnyRequest() throws Exception {
        // The access token is the literal string "null"; the test expects it to be refused like an
        // empty token, with a toast, no request to the server and no screen started.
        CheckSDKUtils.cypCreateNewReport(activity, "null", "S1", "Shop", "1", "U1", "Ann", "Ann", "138", "138",
                "CAR1", "0", "P9", "{}");
        // One idle runs the toast posted on the main looper before the assertions read it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("accessToken不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedTokenCallClearsTheTokenAndOpensNothing() throws Exception {
        answer("/authApi/auth", "{\"code\":\"401\",\"msg\":\"bad shop\"}");
        // Seeds a stale token so the test can see the failed auth call clear it.
        SharedPrefersUtils.putValue(activity, "token", "OLD");
        CheckSDKUtils.cypdraftReport(activity, "AT", "S1", "Shop", "1", "U1", "Ann", "Ann", "138", "138", "CAR1", "0", "R3");
        // The callable yields "" only once the token preference is empty and null otherwise, so
        // await keeps polling until the failed auth reply has been handled.
        assertNotNull(await(() -> "".equals(SharedPrefersUtils.getValue(activity, "token", "x")) ? "" : null));
        assertEquals("bad shop", ShadowToast.getTextOfLatestToast());
        // The access token passed in is still stored even though authentication failed.
        assertEquals("AT", SharedPrefersUtils.getValue(activity, "accessToken", ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deviceIdComesFromPreferencesThenFromTheCache() {
        // The first call reads "DEV-1" from preferences; after the preference changes to "DEV-2",
        // the second call still returns "DEV-1", which shows the value is cached after the first
        // read.
        assertEquals("DEV-1", CheckSDKUtils.getPhoneUniqueIdentity(activity, "t", "m"));
        SharedPrefersUtils.putValue(activity, "social_detection_deviceid", "DEV-2");
        assertEquals("DEV-1", CheckSDKUtils.getPhoneUniqueIdentity(activity, "t", "m"));
    }
}
