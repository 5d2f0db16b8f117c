/*
 * Runs the detection and detection_268V routes against one MockWebServer whose dispatcher answers
 * each request path from the answers map. setUp registers the auth and mobstat answers, points the
 * dataupload2 SDK and the social-detection base URL at the server, stores device id DEV-1, and
 * logs in user U1. Each test adds the answer its route needs and calls the route with the shared
 * car and shop keys. It then checks the started Intent and the request bodies. tearDown sends
 * pending bury events before stopping the server.
 */
package com.lanvitor.mars.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;
import com.velvimex.socialdetection.basecomponents.application.Constants;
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
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The inspection jobs as the host starts them: routes detection/* and detection_268V/*.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectionRoutesTest {
    /**
     * The class name of the first inspection step, compared as a string with the started Intent's
     * component.
     */
    private static final String STEP_ONE = "com.velvimex.socialdetection.checks.activity.SocialDetectionEntryActivity";
    private final MockWebServer server = new MockWebServer();
    /**
     * Maps request paths to response bodies. The dispatcher reads it on the server's thread; tests
     * fill it before calling a route.
     */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Everything the routes answered, merged into one map, so a later answer overwrites keys of an
     * earlier one.
     */
    private final Map<String, Object> routeAnswer = new HashMap<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The query string is removed before the lookup, so
                // /detectOrderApi/copyReportForSdk?reportCode=R1 finds its answer. Paths with no
                // answer get a 404.
                String body = answers.get(request.getPath().replaceAll("\\?.*", ""));
                return body != null ? new MockResponse().setBody(body) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        answers.put("/authApi/auth", "{\"code\":\"200\",\"data\":{\"token\":\"T1\"}}");
        answers.put("/mobstat/events", "{}");
        com.lanvitor.android.sdk.dataupload2.base.Sdk.init(RuntimeEnvironment.getApplication(), "android", server.url("/").toString());
        Sdk.init(new HostInfo(RuntimeEnvironment.getApplication(), "mars", "mars", "1.0", 1, BuildType.TEST), Sdk.getLazyPattern());
        SocialDetectionSdkInit.getInstance().init(RuntimeEnvironment.getApplication());
        SharedPrefersUtils.putValue(RuntimeEnvironment.getApplication(), RetrofitClinetImpl.KEY_BASE_URL, server.url("/").toString());
        SharedPrefersUtils.putValue(RuntimeEnvironment.getApplication(), "social_detection_deviceid", "DEV-1");
        Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID = "";
        AppSession.getInstance().putUser(new Gson().fromJson("{\"userId\":\"U1\",\"userName\":\"Ann\",\"phone\":\"13800000000\"}", UserDAO.class));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        buryEvents();
        server.shutdown();
    }

    /** The bury events that the routes recorded, sent to this server (none are left for other tests). */
    private String buryEvents() throws Exception {
        // Asks MobStat to upload and then takes requests with a one-second wait each, skipping
        // every other path, until the /mobstat/events request arrives. It returns that request's
        // body, or "" if a second passes with no request.
        MobStat.uploadData();
        RecordedRequest request;
        do {
            request = server.takeRequest(1, TimeUnit.SECONDS);
        } while (request != null && !request.getPath().equals("/mobstat/events"));
        return request == null ? "" : request.getBody().readUtf8();
    }

    /**
     * Calls value until it returns non-null or 10 seconds pass, idling the main looper between
     * tries. It returns the last result, which is null on timeout.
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

    private Intent started() throws Exception {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Every route call carries car CAR1, shop S1, shop name Shop, access token AT, and testFlag
     * and reportType keys.
     */
    private IntellijCall route(String module, String method) {
        return IntellijCall.create(module, method).put("carId", "CAR1").put("shopCode", "S1").put("shopName", "Shop")
                .put("testFlag", "").put("reportType", "").put("accessToken", "AT");
    }

    private void call(IntellijCall call) {
        call.call(activity, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                routeAnswer.putAll(result);
            }
        });
    }

    /**
     * Takes requests with a 5-second wait each and drops those whose path doesn't start with path.
     * Because dropped requests are consumed, callers must take paths in the order the route sends
     * them, for example auth before the order. It returns null on timeout, so the caller then
     * fails on getBody.
     */
    private RecordedRequest take(String path) throws Exception {
        RecordedRequest request;
        do {
            request = server.takeRequest(5, TimeUnit.SECONDS);
        } while (request != null && !request.getPath().startsWith(path));
        return request;
    }

    @Test
    public void createOpensStepOneOfTheNewReport() throws Exception {
        answers.put("/detectOrderApi/createDetectOrderForSdk", "{\"code\":\"200\",\"data\":\"R100\"}");
        call(route("detection", "create").put("productId", "P9").put("vin", "VIN17").put("mileage", "12").put("isUrgent", 1));
        // create answers success 1 straight away. The new report code R100 arrives later, in the
        // started Intent.
        assertEquals(1, routeAnswer.get("success"));
        Intent intent = started();
        assertEquals(STEP_ONE, intent.getComponent().getClassName());
        assertEquals("R100", intent.getStringExtra("mReportCode"));
        assertEquals("1", intent.getStringExtra("vType"));
        JSONObject auth = new JSONObject(take("/authApi/auth").getBody().readUtf8());
        assertEquals("U1", auth.getString("userCode"));
        assertEquals("1", auth.getString("testFlag"));
        JSONObject order = new JSONObject(take("/detectOrderApi/createDetectOrderForSdk").getBody().readUtf8());
        assertEquals("Standard", order.getString("modelCode"));
        // extendInfo is a JSON string inside the order body, so it is parsed a second time.
        JSONObject extendInfo = new JSONObject(order.getString("extendInfo"));
        assertEquals("VIN17", extendInfo.getJSONObject("baseInfo").getString("vin"));
        assertEquals(1, extendInfo.getJSONObject("baseInfo").getInt("isUrgent"));
        // The create route records the XDFC_CHECK_CREATE_REPORT bury event, which is found in the
        // uploaded events body.
        assertTrue(buryEvents().contains("XDFC_CHECK_CREATE_REPORT"));
    }

    @Test
    public void copyOpensStepOneOfTheCopy() throws Exception {
        answers.put("/detectOrderApi/copyReportForSdk", "{\"code\":\"200\",\"data\":\"R200\"}");
        call(route("detection", "copy").put("productId", "P9").put("reportCode", "R1").put("copyFlag", "1"));
        Intent intent = started();
        assertEquals(STEP_ONE, intent.getComponent().getClassName());
        assertEquals("R200", intent.getStringExtra("mReportCode"));
        assertEquals("4", intent.getStringExtra("vType"));
        assertTrue(take("/detectOrderApi/copyReportForSdk").getPath().contains("reportCode=R1"));
    }

    @Test
    public void draftOpensStepOneOfTheDraft() throws Exception {
        // draft gets no server answer; the report code passed in, R3, goes straight into the
        // Intent.
        call(route("detection", "draft").put("reportCode", "R3"));
        Intent intent = started();
        assertEquals(STEP_ONE, intent.getComponent().getClassName());
        assertEquals("R3", intent.getStringExtra("mReportCode"));
        assertEquals("4", intent.getStringExtra("vType"));
    }

    @Test
    public void rejectOpensStepOneInRejectMode() throws Exception {
        call(route("detection", "reject").put("reportCode", "R4").put("rejectType", "1"));
        Intent intent = started();
        assertEquals(STEP_ONE, intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("vType"));
    }

    @Test
    public void confirmOpensTheReportPage() throws Exception {
        // confirm opens CommonCloudBridgeActivity with the report code and the report URL passed
        // through unchanged.
        call(route("detection", "confirm").put("reportCode", "R5").put("reportH5URL", "http://127.0.0.1/report.html"));
        Intent intent = started();
        assertEquals("com.velvimex.socialdetection.basecomponents.baseactivitys.CommonCloudBridgeActivity",
                intent.getComponent().getClassName());
        assertEquals("R5", intent.getStringExtra("mReportCode"));
        assertEquals("http://127.0.0.1/report.html", intent.getStringExtra("reportURL"));
    }

    @Test
    public void getDeviceIdAnswersTheStoredId() {
        call(IntellijCall.create("detection", "getDeviceId"));
        // getDeviceId answers during the call with the id stored in setUp, so no waiting is
        // needed.
        assertEquals("DEV-1", routeAnswer.get("deviceId"));
    }

    @Test
    public void createOn268VPassesEachKeyToItsPlace() throws Exception {
        answers.put("/detectOrderApi/createDetectOrderForSdk", "{\"code\":\"200\",\"data\":\"R7\"}");
        call(route("detection_268V", "create").put("productId", "P9").put("engineNo", "E1").put("mileage", "12"));
        assertEquals("R7", started().getStringExtra("mReportCode"));
        JSONObject auth = new JSONObject(take("/authApi/auth").getBody().readUtf8());
        assertEquals("S1", auth.getString("shopCode"));
        assertEquals("U1", auth.getString("userCode"));
        assertEquals("Ann", auth.getString("realName"));
        RecordedRequest order = take("/detectOrderApi/createDetectOrderForSdk");
        // The route's access token is sent as the accessToken header of the order request.
        assertEquals("AT", order.getHeader("accessToken"));
        JSONObject body = new JSONObject(order.getBody().readUtf8());
        assertEquals("P9", body.getString("productId"));
        JSONObject baseInfo = new JSONObject(body.getString("extendInfo")).getJSONObject("baseInfo");
        assertEquals("E1", baseInfo.getString("engineNo"));
        assertEquals("12", baseInfo.getString("mileage"));
    }

    @Test
    public void cancelOn268VAnswersWhenTheServerHasUndone() throws Exception {
        answers.put("/detectOrderApi/undoDetectOrder", "{\"code\":\"200\",\"msg\":\"ok\"}");
        call(route("detection_268V", "cancel").put("reportCode", "R6"));
        // cancel answers only after the server has handled undoDetectOrder, so the test polls
        // routeAnswer for success.
        assertNotNull(await(() -> routeAnswer.get("success")));
        assertEquals(1, routeAnswer.get("success"));
        assertEquals("R6", new JSONObject(take("/detectOrderApi/undoDetectOrder").getBody().readUtf8()).getString("reportCode"));
    }
}
