/*
 * Exercises RetrofitClinetImpl, which configures and builds CoreRetrofitClient instances, against
 * a MockWebServer. Each test builds a client with chained setters, makes calls, waits for the
 * recorder callback, then inspects the recorded requests: path, query, headers and body. setUp
 * stores a base URL with an "/api/" path and a token in preferences, so both show up in outgoing
 * requests. The tests cover common parameters and headers on GET, form POST and JSON POST, turning
 * common parameters off, a client keeping its base URL after another is built, multipart upload,
 * and how an HTTP error reaches the caller.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.velvimex.core.base.retrofit.net.CoreBaseSubscriber;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.basecomponents.utils.ParameterUtils;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClinetImplTest {
    private final MockWebServer server = new MockWebServer();
    private Context context;
    /**
     * One-slot holder for the latest callback outcome, cleared by awaitAnswer after each read.
     */
    private final String[] answer = new String[1];

    @Before
    public void setUp() throws Exception {
        server.start();
        context = RuntimeEnvironment.getApplication();
        SocialDetectionSdkInit.getInstance().init(context);
        // The "/api/" segment appears in request paths; for example, "detect/get" becomes
        // "/api/detect/get?...".
        SharedPrefersUtils.putValue(context, RetrofitClinetImpl.KEY_BASE_URL, server.url("/api/").toString());
        // This token is expected back in the "token" header of requests.
        SharedPrefersUtils.putValue(context, "token", "T9");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private CoreRetrofitClient.ResponseCallBack<ResponseBody> recorder() {
        return new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody body) {
                try {
                    answer[0] = body.string();
                } catch (Exception e) {
                    answer[0] = "error";
                }
            }

            @Override
            public void onFailure(Throwable error) {
                answer[0] = "failure";
            }
        };
    }

    /**
     * Polls up to 10 s, idling the main looper between 10 ms sleeps, then clears the slot so the
     * next call in the same test waits for its own answer instead of returning the previous one.
     */
    private String awaitAnswer() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        String result = answer[0];
        answer[0] = null;
        return result;
    }

    private static Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("carId", "C1");
        return params;
    }

    @Test
    public void getPostAndJsonCarryTheCommonParametersAndHeaders() throws Exception {
        // MockWebServer serves queued responses in order, so three are queued for the GET, form
        // POST and JSON POST that follow.
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setBody("{\"code\":\"200\"}"));
        }
        CoreRetrofitClient client = RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient();
        client.getL("detect/get", params(), recorder());
        assertEquals("{\"code\":\"200\"}", awaitAnswer());
        RecordedRequest get = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(get.getPath().startsWith("/api/detect/get?"));
        // Besides the caller's carId, the query must carry fromType=android, which the client adds
        // as a common parameter.
        assertTrue(get.getPath().contains("carId=C1") && get.getPath().contains("fromType=android"));
        assertEquals("T9", get.getHeader("token"));
        // Header values come from the stored token and a fixed client type of "0".
        assertEquals("0", get.getHeader("clienttype"));

        client.postL("detect/post", params(), recorder());
        awaitAnswer();
        // The form POST carries the same two parameters in its urlencoded body.
        String form = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(form.contains("carId=C1") && form.contains("fromType=android"));

        client.postJson("detect/json", params(), recorder());
        awaitAnswer();
        // The JSON POST puts them in a JSON object instead.
        JSONObject json = new JSONObject(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        assertEquals("C1", json.getString("carId"));
        assertEquals("android", json.getString("fromType"));
    }

    @Test
    public void withoutCommonParametersOnlyTheCallersAreSent() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).setRetrofitIsAddCommonParams(false)
                .newRetrofitClient().postJson("detect/json", params(), recorder());
        awaitAnswer();
        // With common parameters off, the body is exactly the caller's map, with no fromType
        // added.
        assertEquals("{\"carId\":\"C1\"}", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
    }

    @Test
    public void aClientKeepsItsOwnServerWhenAnotherIsBuilt() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        CoreRetrofitClient first = RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient();
        // A second client built with a different base URL must not change the first one; the first
        // request still reaches the mock server under "/api/", so the URL is fixed when a client
        // is built.
        RetrofitClinetImpl.getInstance(context).setRetrofitBaseURL("http://other.example/").newRetrofitClient();
        first.getL("detect/get", params(), recorder());
        assertEquals("{}", awaitAnswer());
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().startsWith("/api/detect/get?"));
    }

    @Test
    public void uploadSendsTheFileToTheGivenAddress() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ResId\":\"0\"}"));
        // Writes a small file whose name and bytes the test later looks for in the multipart body.
        File file = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("JPEGDATA".getBytes());
        }
        Map<String, String> query = new HashMap<>();
        query.put("tagName", "front");
        // The upload client's base URL is "/upload/", so endpoint "image" with query tagName gives
        // exactly "/upload/image?tagName=front"; the exact match shows no common parameters are
        // added to the upload query.
        RetrofitClinetImpl.getInstance(context).setRetrofitBaseURL(server.url("/upload/").toString()).newRetrofitClient()
                .upload("image", query, ParameterUtils.getInstance().addProgressRequestBodyMap("front", file, null),
                        new CoreBaseSubscriber<ResponseBody>() {
                            // Only onNext is overridden; receiving any body counts as success.
                            @Override
                            public void onNext(ResponseBody body) {
                                answer[0] = "uploaded";
                            }
                        });
        assertEquals("uploaded", awaitAnswer());
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/upload/image?tagName=front", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("filename=\"photo.jpg\"") && body.contains("JPEGDATA"));
    }

    @Test
    public void failedRequestReachesTheCallerAsAnErrorBody() throws Exception {
        // An HTTP 500 is expected to arrive through onSucceess, with body text beginning
        // "emptyResponseBody->", and not through onFailure.
        server.enqueue(new MockResponse().setResponseCode(500));
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().getL("detect/get", params(), recorder());
        assertTrue(awaitAnswer().startsWith("emptyResponseBody->"));
    }
}
