/*
 * Tests the face verification routes. AliyunFace verify must fail before init, then report the
 * code the stubbed facade returns. The marsIdentification liveness flow must send its result to
 * the "danube-detect" host and answer with that server's verdict. All route answers go to one list
 * in call order. Tests read the list by index, so each index matches one answering call, and calls
 * made without a callback add nothing.
 */
package com.lanvitor.mars.faceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.face.api.ZIMFacade;
import com.lanvitor.mars.R;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.config.SCConfig;
import com.megvii.meglive_sdk.manager.MegLiveManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FaceVerificationTest {

    private final MockWebServer server = new MockWebServer();
    private final List<Map<String, Object>> answers = new ArrayList<>();
    /**
     * The shared callback that every answering call in these tests uses.
     */
    private final Callback collect = new Callback() {
        @Override
        public void onResult(Map<String, Object> result) {
            answers.add(result);
        }
    };
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        SCConfig.with().getHostMap().put("danube-detect", server.url("").toString().replaceAll("/$", ""));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Granted so the liveness flow does not stop at a permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Starts liveness with a known bizToken and deviceId, then polls for up to about 2 s for the
     * route's answer.
     */
    private void startLiveness() throws InterruptedException {
        IntellijCall.create("marsIdentification", "start").put("bizToken", "biz1").put("deviceId", "d1")
                .call(activity, collect);
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aliyunFaceVerifiesAfterInitAndReportsTheCode() {
        IntellijCall.create("AliyunFace", "verify").put("certifyId", "c1").call(activity, collect);
        // Verifying before init answers 1001; this is answers[0].
        assertEquals(1001, answers.get(0).get("result"));

        // Called without a callback, so it adds nothing to answers.
        IntellijCall.create("AliyunFace", "init").call(activity);
        // Sets the code the stubbed facade returns, which the next verify reports as answers[1].
        ZIMFacade.setVerifyCode(1000);
        IntellijCall.create("AliyunFace", "verify").put("certifyId", "c1").call(activity, collect);
        IntellijCall.create("AliyunFace", "getMetaInfos").call(activity, collect);
        assertEquals(1000, answers.get(1).get("result"));
        // answers[2] is the metadata string, which must name the device type.
        assertTrue(((String) answers.get(2).get("result")).contains("\"deviceType\":\"android\""));
    }

    @Test
    public void livenessResultIsValidatedByTheServer() throws Exception {
        // Stubs the liveness SDK's result: code 1000 and a delta string that must appear in the
        // request body.
        MegLiveManager.getInstance().setDetectResult(1000, "", "liveness-delta");
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":{\"success\":true}}"));
        startLiveness();

        RecordedRequest request = server.takeRequest();
        // The tokens given to the route travel as query parameters on the validation request.
        assertTrue(request.getPath().startsWith("/detect/cyp/detectWorkOrderAction/order/faceVerify/validateResult.json?bizToken=biz1&deviceId=d1"));
        assertTrue(request.getBody().readUtf8().contains("liveness-delta"));
        // The route reports the server's inner success as the integer 1, not as a boolean.
        assertEquals(1, answers.get(0).get("success"));
    }

    @Test
    public void rejectedLivenessAnswersFailureWithTheServerMessage() throws Exception {
        MegLiveManager.getInstance().setDetectResult(1000, "", "liveness-delta");
        // The envelope succeeds, but the inner verdict is false and carries a message.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":{\"success\":false,\"msg\":\"not the same person\"}}"));
        startLiveness();

        assertEquals(0, answers.get(0).get("success"));
        // The toast uses a custom view, so the text is read from its toastMessage view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage);
        assertEquals("not the same person", toast.getText().toString());
    }
}
