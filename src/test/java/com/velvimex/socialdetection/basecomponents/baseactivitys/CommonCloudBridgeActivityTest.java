/*
 * Exercises CommonCloudBridgeActivity through the same path a caller uses. A callback is
 * registered with Router, XrzCheckSDKUtils starts the page, and the started Intent is used to
 * build the page under Robolectric. The mock server answers scripted paths from the answers map,
 * and the page's reply to the caller lands in result[0] through the registered callback. Tests tap
 * the page's buttons and dialog buttons, then check what the caller receives, whether the page
 * finishes and what was sent to the server. The last test feeds JS-bridge messages straight to the
 * WebView's client.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.XrzCheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CommonCloudBridgeActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new HashMap<>();
    /**
     * One-slot holder for the map the page sends back through the Router callback; it stays null
     * when the page answers nothing.
     */
    private final Map<String, Object>[] result = new Map[1];

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matches on the path alone, with the query string removed; unscripted paths get a
                // 404.
                String body = answers.get(request.getPath().replaceAll("\\?.*", ""));
                return body != null ? new MockResponse().setBody(body) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        SharedPrefersUtils.putValue(RuntimeEnvironment.getApplication(), RetrofitClinetImpl.KEY_BASE_URL, server.url("/").toString());
        // Every test gets a successful auth reply; each test scripts its other endpoints itself.
        answers.put("/authApi/auth", "{\"code\":\"200\",\"data\":{\"token\":\"T1\"}}");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 10 s, idling the main looper between 10 ms sleeps, and returns null on timeout.
     */
    private static <T> T await(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        T got;
        while ((got = value.call()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got;
    }

    /** Opens the report page as the facade does, with a caller waiting for the answer. */
    private CommonCloudBridgeActivity open(boolean toBeConfirmed) throws Exception {
        // register is fetched as a declared method and made accessible so the test can call it,
        // and it is invoked with a null target, as a static method.
        Method register = Router.class.getDeclaredMethod("register", Callback.class);
        register.setAccessible(true);
        // The returned request code ties the page's answer to this callback, which stores the
        // answer map in result[0].
        int requestCode = (Integer) register.invoke(null, (Callback) map -> result[0] = map);
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // toBeConfirmed selects the page's controls: the confirm and dispute tests pass true and
        // wait for the bottom bar, while the copy test passes false and expects the bar hidden.
        XrzCheckSDKUtils.cypControversialReport(host, "AT", "S1", "Shop", "1", "U1", "Ann", "Ann", "138",
                "CAR1", "0", "R7", server.url("/report.html").toString(), toBeConfirmed, requestCode);
        Intent intent = await(() -> shadowOf(host).getNextStartedActivity());
        // Building from the started Intent gives the page exactly the extras the facade put on it.
        return Robolectric.buildActivity(CommonCloudBridgeActivity.class, intent).setup().get();
    }

    private static View button(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void confirmAnswersTheCallerAndCloses() throws Exception {
        answers.put("/detectApi/getReportCopyPermission", "{\"code\":\"200\",\"data\":{\"reportCopy\":0}}");
        answers.put("/reportApi/yizhihuanConfirmReport", "{\"code\":\"200\",\"msg\":\"ok\"}");
        final CommonCloudBridgeActivity page = open(true);
        assertNotNull(await(() -> page.reportBottomLl.getVisibility() == View.VISIBLE ? page : null));
        tap(page.reportComfirm);
        // The confirm tap opens a dialog, and the confirm request is only checked for after its
        // right button is tapped.
        tap(button(ShadowDialog.getLatestDialog(), R.id.dialog_tv_right));
        // The answer map's "backVaule" key, spelt as the page sends it, carries "confirm".
        assertEquals("confirm", await(() -> result[0]).get("backVaule"));
        assertTrue(page.isFinishing());
        RecordedRequest confirm;
        // The auth request and other earlier requests are also queued on the server, so requests
        // are taken until the confirm call appears. Its JSON body must carry the report code "R7"
        // given to the facade.
        do {
            confirm = server.takeRequest(5, TimeUnit.SECONDS);
        } while (!confirm.getPath().startsWith("/reportApi/yizhihuanConfirmReport"));
        assertEquals("R7", new JSONObject(confirm.getBody().readUtf8()).getString("reportCode"));
    }

    @Test
    public void refusedConfirmKeepsThePageAndAnswersNothing() throws Exception {
        answers.put("/detectApi/getReportCopyPermission", "{\"code\":\"200\",\"data\":{\"reportCopy\":0}}");
        // A "500" reply with a msg is the refusal case.
        answers.put("/reportApi/yizhihuanConfirmReport", "{\"code\":\"500\",\"msg\":\"已确认\"}");
        final CommonCloudBridgeActivity page = open(true);
        assertNotNull(await(() -> page.reportBottomLl.getVisibility() == View.VISIBLE ? page : null));
        tap(page.reportComfirm);
        tap(button(ShadowDialog.getLatestDialog(), R.id.dialog_tv_right));
        // Polls until the latest toast shows exactly the server's msg, so the checks below run
        // only after the refusal has been handled: no answer to the caller and the page still
        // open.
        assertEquals("已确认", await(() -> {
            CharSequence text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
            return text != null && text.toString().equals("已确认") ? text.toString() : null;
        }));
        assertEquals(null, result[0]);
        assertFalse(page.isFinishing());
    }

    @Test
    public void disputeWithAChosenLabelAnswersControversy() throws Exception {
        answers.put("/detectApi/getReportCopyPermission", "{\"code\":\"200\",\"data\":{\"reportCopy\":0}}");
        // One label is offered, so the dispute form holds a single tag view at index 0.
        answers.put("/reportApi/getConflictReportLable", "{\"code\":\"200\",\"data\":[{\"labelID\":\"L1\",\"labelName\":\"漆面\"}]}");
        answers.put("/reportApi/disputeReport", "{\"code\":\"200\"}");
        final CommonCloudBridgeActivity page = open(true);
        assertNotNull(await(() -> page.reportBottomLl.getVisibility() == View.VISIBLE ? page : null));
        tap(page.reportPutargue);
        // Waits for a dialog that holds the tag container, which identifies the dispute form.
        Dialog form = await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.findViewById(R.id.check_add_additional_tag) != null ? d : null;
        });
        // Submitting before any label is chosen must leave the page open.
        tap(button(form, R.id.dialog_tv_right));
        assertFalse(page.isFinishing());
        // Chooses the only label and submits again; this time the caller receives "controversy"
        // and the page finishes.
        tap(((ViewGroup) form.findViewById(R.id.check_add_additional_tag)).getChildAt(0));
        tap(button(form, R.id.dialog_tv_right));
        assertEquals("controversy", await(() -> result[0]).get("backVaule"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void copyWithOneShopAndProductAnswersTheNewReport() throws Exception {
        // reportCopy 1 with toBeConfirmed false is expected to show the title's right-hand button
        // and keep the bottom bar hidden.
        answers.put("/detectApi/getReportCopyPermission", "{\"code\":\"200\",\"data\":{\"reportCopy\":1}}");
        // With one shop and one product scripted, a single tap on the copy button is enough to
        // reach goCopyReport, whose data "R8" comes back to the caller as reportCode.
        answers.put("/detectApi/checkSocialDetectEntryGetshop", "{\"code\":\"200\",\"data\":[{\"shopId\":\"S1\",\"shopName\":\"A\"}]}");
        answers.put("/detectApi/checkSocialDetectEntryGetproduct", "{\"code\":\"200\",\"data\":[{\"productId\":\"P1\",\"productName\":\"B\"}]}");
        answers.put("/detectApi/goCopyReport", "{\"code\":\"200\",\"data\":\"R8\"}");
        final CommonCloudBridgeActivity page = open(false);
        assertNotNull(await(() -> page.toolbarTitleRightTv.getVisibility() == View.VISIBLE ? page : null));
        assertEquals(View.GONE, page.reportBottomLl.getVisibility());
        tap(page.toolbarTitleRightTv);
        Map<String, Object> answer = await(() -> result[0]);
        assertEquals("copyReport", answer.get("backVaule"));
        assertEquals("R8", answer.get("reportCode"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void appCommFunCloseCwzFromThePageClosesIt() throws Exception {
        // The permission call fails here, because this test only needs the WebView.
        answers.put("/detectApi/getReportCopyPermission", "{\"code\":\"500\"}");
        CommonCloudBridgeActivity page = open(false);
        shadowOf(page.JsBridgeWebView).getWebViewClient().shouldOverrideUrlLoading(page.JsBridgeWebView,
                "yy://message/" + android.net.Uri.encode("{\"handlerName\":\"appCommFun\",\"data\":\"{\\\"type\\\":\\\"open\\\"}\"}"));
        assertFalse(page.isFinishing());
        // The same message with type "closeCwz" must finish the page.
        shadowOf(page.JsBridgeWebView).getWebViewClient().shouldOverrideUrlLoading(page.JsBridgeWebView,
                "yy://message/" + android.net.Uri.encode("{\"handlerName\":\"appCommFun\",\"data\":\"{\\\"type\\\":\\\"closeCwz\\\"}\"}"));
        assertTrue(page.isFinishing());
    }
}
