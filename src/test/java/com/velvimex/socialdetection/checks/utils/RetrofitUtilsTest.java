/*
 * Runs RetrofitUtils against a local MockWebServer. setUp initialises the SDK and stores the
 * server address and a token in shared preferences before any request, and the tests rely on the
 * client taking both from there. Each test queues one response, issues a multipart call, attaches
 * the recorder listener, and polls until the listener fills the answer slot; the first test then
 * inspects what the server received.
 */
package com.velvimex.socialdetection.checks.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RetrofitUtilsTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * A one-slot array lets the anonymous listener write back; null means no answer has arrived
     * yet.
     */
    private final String[] answer = new String[1];

    @Before
    public void setUp() throws Exception {
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        SocialDetectionSdkInit.getInstance().init(context);
        // The base URL has a trailing slash, so the relative path upload/image resolves to
        // /upload/image.
        SharedPrefersUtils.putValue(context, RetrofitClinetImpl.KEY_BASE_URL, server.url("/").toString());
        SharedPrefersUtils.putValue(context, "token", "T5");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private RetrofitUtils.HttpListener recorder() {
        return new RetrofitUtils.HttpListener() {
            @Override
            public void onSuccess(String json) {
                answer[0] = json;
            }

            @Override
            public void onError(String error) {
                answer[0] = "error " + error;
            }
        };
    }

    /**
     * Polls for up to 10 seconds, idling the main looper each round so that callbacks posted to it
     * can run. On timeout it returns null, and the caller's assertion then fails with that value.
     */
    private String awaitAnswer() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer[0];
    }

    @Test
    public void photoUploadSendsParametersAndFileAndAnswersTheListener() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\"}"));
        MultipartBody.Part file = MultipartBody.Part.createFormData("uploadFile", "a.jpg",
                RequestBody.create(MediaType.parse("multipart/form-data"), "JPEG"));
        // The listener is attached after the call is issued, and the test relies on the answer
        // still reaching it.
        RetrofitUtils.getInstance().upLoadImage("upload/image", Collections.singletonMap("code", "P1"), file)
                .setHttpListener(recorder());
        assertEquals("{\"code\":\"200\"}", awaitAnswer());
        // takeRequest waits at most five seconds and returns null if nothing arrived.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/upload/image", request.getPath());
        // The token comes from the token preference stored in setUp and is sent as a request
        // header.
        assertEquals("T5", request.getHeader("token"));
        String body = request.getBody().readUtf8();
        // The multipart body must hold the form field code with value P1 and the file part under
        // its filename.
        assertTrue(body.contains("name=\"code\"") && body.contains("P1") && body.contains("filename=\"a.jpg\""));
    }

    @Test
    public void failedUploadReachesOnError() throws Exception {
        // A 502 with no body must reach onError with the text HTTP 502, which the recorder
        // prefixes with error.
        server.enqueue(new MockResponse().setResponseCode(502));
        RetrofitUtils.getInstance().uploadFile("upload/image", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("reportCode", "R1").build()).setHttpListener(recorder());
        assertEquals("error HTTP 502", awaitAnswer());
    }
}
