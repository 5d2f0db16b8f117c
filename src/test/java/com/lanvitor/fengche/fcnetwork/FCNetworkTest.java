/*
 * Robolectric tests for the Retrofit clients from FCNetwork and MarketingFCNetwork, run against a
 * MockWebServer that is started and stopped for each test. The Api interfaces map GET list.json to
 * a standard response wrapper. A StandSCallback passes the data of a successful answer to
 * onSuccess and turns failures into a ResponseError carrying a status, codes, a message and a
 * trace id. After the application's delayed init, the tests also check the headers the requests
 * carry: app name, response-format flag, registered extras and the user's token. await() pumps the
 * main looper until exactly one result arrives.
 */
package com.lanvitor.fengche.fcnetwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.lanvitor.fengche.fcmnetwork.MarketingFCNetwork;
import com.lanvitor.fengche.fcnetwork.param.HeaderMap;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;
import com.lanvitor.mars.App;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class FCNetworkTest {
    /**
     * The same endpoint is declared twice, once with each package's StandRespS, so each client is
     * tested with its own wrapper type.
     */
    interface Api {
        @GET("list.json")
        Call<StandRespS<List<String>>> list();
    }

    interface MarketingApi {
        @GET("list.json")
        Call<com.lanvitor.fengche.fcmnetwork.res.StandRespS<List<String>>> list();
    }

    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Sleeps and idles the main looper up to 500 times, about 5 seconds, because the callbacks are
     * delivered on the main thread. It then asserts exactly one result, so a callback that fires
     * twice or never fails the test.
     */
    static <T> T await(List<T> results) throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.size());
        return results.get(0);
    }

    /**
     * Both outcomes go into one list, and callers tell them apart by type: a List on success, a
     * ResponseError on failure.
     */
    private Object call(Api api) throws InterruptedException {
        final List<Object> results = new ArrayList<>();
        api.list().enqueue(new StandSCallback<List<String>>() {
            @Override
            protected void onSuccess(List<String> data) {
                results.add(data);
            }

            @Override
            protected void onFailed(ResponseError error) {
                results.add(error);
            }
        });
        return await(results);
    }

    private Api api() {
        // The base URL is the server's root, so the relative "list.json" resolves to "/list.json".
        return FCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(server.url("/").toString()).create(Api.class);
    }

    @Test
    public void theAppsRequestsCarryItsHeadersAndHandOnTheData() throws Exception {
        // a signed-in user, then the app's network setup
        AppSession.getInstance().putUser(new Gson().fromJson("{\"token\":\"tok-1\"}", UserDAO.class));
        ((App) RuntimeEnvironment.getApplication()).delayInitFirst();
        // The extra header is registered after delayInitFirst and must then appear on the request
        // as "channel: store".
        FCNetwork.getFCOkHttpClientImp().registerExtHeader(HeaderMap.getInstance().andValue("channel", "store"));
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":[\"a\",null]}"));

        // a null string arrives as ""
        assertEquals(Arrays.asList("a", ""), call(api()));
        RecordedRequest request = server.takeRequest();
        assertEquals("/list.json", request.getPath());
        // "appname" and "Lanvitor-Std-Response" come from the application's network setup, and
        // "TT" carries the token stored by putUser.
        assertEquals("mars", request.getHeader("appname"));
        assertEquals("1", request.getHeader("Lanvitor-Std-Response"));
        assertEquals("store", request.getHeader("channel"));
        assertEquals("tok-1", request.getHeader("TT"));
    }

    @Test
    public void failuresComeBackAsResponseErrors() throws Exception {
        Api api = api();
        // The string code "1002" is parsed to the int 1002, the status becomes SERVE_ERROR, "msg"
        // becomes msgCompat and "traceId" is kept.
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":\"1002\",\"msg\":\"no stock\",\"traceId\":\"t-1\"}"));
        ResponseError business = (ResponseError) call(api);
        assertEquals(ResponseError.SERVE_ERROR, business.errorCodeStatus);
        assertEquals(1002, business.serveErrorCode);
        assertEquals("no stock", business.msgCompat);
        assertEquals("t-1", business.traceId);

        // A code that is not a number, such as "E-LOGIN", leaves serveErrorCode at -1.
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":\"E-LOGIN\"}"));
        assertEquals(-1, ((ResponseError) call(api)).serveErrorCode);

        // HTTP 500 gives NETWORK_ERROR with httpErrorCode 500 and the fixed traceId "http_failed",
        // and the body is not used.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("oops"));
        ResponseError http = (ResponseError) call(api);
        assertEquals(ResponseError.NETWORK_ERROR, http.errorCodeStatus);
        assertEquals(500, http.httpErrorCode);
        assertEquals("http_failed", http.traceId);

        // With the server down the connection fails, and that too is reported as NETWORK_ERROR.
        server.shutdown();
        assertEquals(ResponseError.NETWORK_ERROR, ((ResponseError) call(api)).errorCodeStatus);
    }

    @Test
    public void theMarketingNetworkSendsTheAppsHeadersAndParsesTheSameAnswers() throws Exception {
        ((App) RuntimeEnvironment.getApplication()).delayInitFirst();
        MarketingApi api = MarketingFCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(server.url("/").toString()).create(MarketingApi.class);
        // The two answers are served in order: the first call gets the success, the second gets
        // business error 3001.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":[\"poster\"]}"));
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":\"3001\",\"msg\":\"expired\"}"));
        final List<Object> results = new ArrayList<>();
        com.lanvitor.fengche.fcmnetwork.res.StandSCallback<List<String>> callback = new com.lanvitor.fengche.fcmnetwork.res.StandSCallback<List<String>>() {
            @Override
            protected void onSuccess(List<String> data) {
                results.add(data);
            }

            @Override
            protected void onFailed(com.lanvitor.fengche.fcmnetwork.res.ResponseError error) {
                results.add(error);
            }
        };
        // One callback instance serves both calls. Clearing results in between lets await see only
        // the second answer.
        api.list().enqueue(callback);
        assertEquals(Arrays.asList("poster"), await(results));
        results.clear();
        api.list().enqueue(callback);
        com.lanvitor.fengche.fcmnetwork.res.ResponseError error = (com.lanvitor.fengche.fcmnetwork.res.ResponseError) await(results);
        assertEquals(3001, error.serveErrorCode);
        assertEquals("expired", error.msgCompat);
        // takeRequest returns the first request, so only its "appname" header is checked.
        assertEquals("mars", server.takeRequest().getHeader("appname"));
    }
}
