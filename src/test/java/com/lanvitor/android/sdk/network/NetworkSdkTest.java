/*
 * Tests the network SDK's Retrofit setup against a local MockWebServer. setUp initialises Sdk as a
 * TEST build and points SCConfig's lute host at the server; api() builds a Retrofit whose test URL
 * is that host, so every request lands under /api/. The StandCallback tests check how a successful
 * body, a business failure, an HTTP 500 and non-JSON text are split between onSuccess and
 * onFailed, and which ResponseError fields each sets. Another test checks that a failed
 * StdResponse reaches onFailure as BizFailureException, and the last one checks BaseUrlSelector's
 * choice for each build type.
 */
package com.lanvitor.android.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.network.retrofit.ResponseError;
import com.lanvitor.android.sdk.network.retrofit.StandCallback;
import com.lanvitor.android.sdk.network.retrofit.StandResp;
import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.ext.BizFailureException;
import retrofit2.ext.bean.StdResponse;

@RunWith(RobolectricTestRunner.class)
public class NetworkSdkTest {

    /**
     * The paths are relative, so they resolve against a base URL ending in /api/; info.json
     * becomes /api/info.json, as standRespReachesOnSuccess asserts.
     */
    interface Api {
        @GET("info.json")
        Call<StandResp<Map<String, String>>> info();

        @GET("std.json")
        Call<StdResponse<String>> std();
    }

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // The TEST build type makes the selector in api() pick its test URL; the last test shows
        // that select reads the build type each time it is called.
        Sdk.init(new HostInfo(RuntimeEnvironment.getApplication(), "mars", "mars", "1.0", 1, BuildType.TEST), null);
        SCConfig.init(RuntimeEnvironment.getApplication());
        // The host map entry must exist before api() reads it; it ends in /api/ so both endpoints
        // share that prefix.
        SCConfig.with().getHostMap().put("lute", server.url("/api/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The test build's server is SCConfig's "lute" host, here the local server. */
    private Api api() {
        return NetworkSdk.newRetrofit(new BaseUrlSelector.Builder()
                .setTestUrl(SCConfig.with().getHostMap().get("lute"))
                .setProdUrl("https://lute.example/").build()).create(Api.class);
    }

    /** Runs the call and waits for the callback, which Retrofit posts to the main looper. */
    private Object[] callInfo() throws InterruptedException {
        // The result is a one-element array on success and [null, error] on failure, so callers
        // tell the cases apart by index.
        final AtomicReference<Object[]> result = new AtomicReference<>();
        api().info().enqueue(new StandCallback<Map<String, String>>() {
            @Override
            protected void onSuccess(Map<String, String> data) {
                result.set(new Object[]{data});
            }

            @Override
            protected void onFailed(ResponseError e) {
                result.set(new Object[]{null, e});
            }
        });
        // Polls about 5 s (500 × 10 ms), idling the main looper so the posted callback can run; on
        // timeout null is returned.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void standRespReachesOnSuccess() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":{\"name\":\"mars\"}}"));
        Object[] result = callInfo();
        assertEquals("mars", ((Map<?, ?>) result[0]).get("name"));
        assertEquals("/api/info.json", server.takeRequest().getPath());
    }

    @Test
    public void businessFailureGivesServeError() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":\"1001\",\"msg\":\"bad\"}"));
        ResponseError error = (ResponseError) callInfo()[1];
        // The body's string code "1001" is expected to be parsed into the int field
        // serveErrorCode.
        assertEquals(ResponseError.SERVE_ERROR, error.errorCode);
        assertEquals(1001, error.serveErrorCode);
        assertEquals("bad", error.serveErrorMsg);
    }

    @Test
    public void httpFailureGivesNetworkErrorWithStatus() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        ResponseError error = (ResponseError) callInfo()[1];
        // An HTTP 500 counts as NETWORK_ERROR, with the status kept in httpErrorCode.
        assertEquals(ResponseError.NETWORK_ERROR, error.errorCode);
        assertEquals(500, error.httpErrorCode);
    }

    @Test
    public void malformedAnswerGoesToFailure() throws Exception {
        // A body that is not JSON cannot be converted, so it also ends in onFailed as
        // NETWORK_ERROR, and result[0] stays null.
        server.enqueue(new MockResponse().setBody("<html>not json"));
        Object[] result = callInfo();
        assertNull(result[0]);
        assertEquals(ResponseError.NETWORK_ERROR, ((ResponseError) result[1]).errorCode);
    }

    @Test
    public void stdResponseFailureCarriesItsAnswer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":\"E7\",\"msg\":\"no\"}"));
        final AtomicReference<Throwable> failure = new AtomicReference<>();
        // onResponse is left empty because only onFailure fills failure; the loop below waits for
        // that call.
        api().std().enqueue(new Callback<StdResponse<String>>() {
            @Override
            public void onResponse(Call<StdResponse<String>> call, Response<StdResponse<String>> response) {
            }

            @Override
            public void onFailure(Call<StdResponse<String>> call, Throwable t) {
                failure.set(t);
            }
        });
        for (int i = 0; i < 500 && failure.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(failure.get() instanceof BizFailureException);
        // The exception carries the parsed body, so its code "E7" is still available to the
        // caller.
        StdResponse<?> answer = ((BizFailureException) failure.get()).getBizDataCast();
        assertEquals("E7", answer.getCode());
    }

    @Test
    public void baseUrlSelectorPicksTheHostOfEachBuildType() {
        BaseUrlSelector selector = new BaseUrlSelector.Builder()
                .setDevUrl("http://dev.example/").setTestUrl("http://test.example/")
                .setPreUrl("http://pre.example/").setProdUrl("http://prod.example/").build();
        // Expected URLs are indexed by ordinal, which assumes BuildType declares exactly four
        // values in the order dev, test, pre, prod.
        String[] expected = {"http://dev.example/", "http://test.example/", "http://pre.example/", "http://prod.example/"};
        for (BuildType type : BuildType.values()) {
            // A HostInfo with a null context is enough for URL selection, since only the build
            // type matters here.
            Sdk.init(new HostInfo(null, "mars", "mars", "1.0", 1, type), null);
            assertEquals(expected[type.ordinal()], selector.select());
        }
        // The custom URL wins over the prod URL, here under the last build type the loop set.
        assertEquals("http://custom.example/", new BaseUrlSelector.Builder().setProdUrl("http://prod.example/")
                .setCustomUrl("http://custom.example/").build().select());
        // a test build without a test server of its own uses the dev server
        Sdk.init(new HostInfo(null, "mars", "mars", "1.0", 1, BuildType.TEST), null);
        // A TEST build whose selector has only a dev URL falls back to that dev URL.
        assertEquals("http://dev.example/", new BaseUrlSelector.Builder().setDevUrl("http://dev.example/").build().select());
    }
}
