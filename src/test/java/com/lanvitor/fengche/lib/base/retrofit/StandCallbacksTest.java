/*
 * Checks what the base library's Retrofit callbacks hand on, using a local mock server. Both
 * callbacks push into one shared list, and await polls that list while idling the Robolectric main
 * looper. Each response is therefore enqueued on the server before its call is made, and results
 * are read off oldest first. Three cases run in sequence on one server: a body with success false,
 * a bare HTTP 404, and a successful StandResp body whose data is passed through.
 */
package com.lanvitor.fengche.lib.base.retrofit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvitor.android.sdk.config.SCConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class StandCallbacksTest {
    interface Api {
        @GET("s.json")
        Call<StandRespS<String>> s();

        @GET("plain.json")
        Call<StandResp<String>> plain();
    }

    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 500 times at 10 ms each, about five seconds, and idles the main looper every
     * round so that callbacks posted there run. It then removes and returns the oldest result. If
     * nothing arrived, remove(0) throws IndexOutOfBoundsException, which fails the test.
     */
    private static Object await(List<Object> results) throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.remove(0);
    }

    @Test
    public void theBaseLibraryCallbacksHandOnDataAndTheServersMessageOnFailure() throws Exception {
        server.start();
        // Registers the mock server's base URL under the "erp" host key, and the requests below
        // are expected to reach this server.
        SCConfig.with().getHostMap().put("erp", server.url("/").toString());
        Api api = RetrofitFactory.getErpInstance().create(Api.class);
        final List<Object> results = new ArrayList<>();
        // One callback instance is reused for both s() calls, so every result it receives lands in
        // the same list that await reads.
        StandSCallback<String> sCallback = new StandSCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                results.add(data);
            }

            @Override
            protected void onFailed(ResponseError error) {
                results.add(error);
            }
        };

        // A success-false body must arrive as SERVE_ERROR. Its serveErrorCode is the string code
        // "2001" read as the number 2001, and its message is the msg field.
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":\"2001\",\"msg\":\"off sale\"}"));
        api.s().enqueue(sCallback);
        ResponseError business = (ResponseError) await(results);
        assertEquals(ResponseError.SERVE_ERROR, business.errorCodeStatus);
        assertEquals(2001, business.serveErrorCode);
        assertEquals("off sale", business.getMessage());

        // A failing HTTP status with no body is expected as NETWORK_ERROR, with the status (404)
        // carried in httpErrorCode instead of a server code.
        server.enqueue(new MockResponse().setResponseCode(404));
        api.s().enqueue(sCallback);
        ResponseError http = (ResponseError) await(results);
        assertEquals(ResponseError.NETWORK_ERROR, http.errorCodeStatus);
        assertEquals(404, http.httpErrorCode);

        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":\"saved\"}"));
        // The plain StandResp endpoint goes through StandCallback rather than StandSCallback, and
        // its data field must arrive unchanged as "saved".
        api.plain().enqueue(new StandCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                results.add(data);
            }

            @Override
            protected void onFailed(ResponseError error) {
                results.add(error);
            }
        });
        assertEquals("saved", await(results));
    }
}
