/*
 * Stands up a local MockWebServer that plays the wallet backend for one test. answer and fail
 * register JSON bodies by path. The dispatcher replies with them and records each request as a
 * "path body" string, and request and count read those records back. The constructor also signs in
 * user u1 and points the "wallet" host at this server, so it must run before any screen is built.
 * await and click pace the main looper and the real clock for the screens.
 */
package com.lanvitor.android.sdk.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.mars.Touch;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;
import com.lanvitor.mars.App;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The wallet server on this machine: answers each path with the body the test set, and keeps
 * the requests (path and body) it got.
 */
class WalletServer {
    final MockWebServer server = new MockWebServer();
    final Map<String, String> answers = new ConcurrentHashMap<>();
    final List<String> requests = new CopyOnWriteArrayList<>();

    WalletServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The query string is dropped, so answers and records are keyed by bare path.
                String path = request.getPath().split("\\?")[0];
                requests.add(path + " " + request.getBody().readUtf8());
                String body = answers.get(path);
                // A path with no answer gets a failure envelope rather than an error status.
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody(body == null ? "{\"success\":false,\"message\":\"no answer\"}" : body);
            }
        });
        server.start();
        AppSession.getInstance().putUser(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserDAO.class));
        // The trailing slash is cut, so the host ends without a slash and the screens' paths are
        // appended directly.
        SCConfig.with().getHostMap().put("wallet", server.url("/").toString().replaceAll("/$", ""));
        // The host map and the session user are filled in before delayInitLast and deleteServices
        // run.
        App.getInstance().delayInitLast();
        ServiceAccessor.deleteServices();
    }

    void answer(String path, String data) {
        // Wraps data in a success envelope; data must already be valid JSON, such as an object or
        // "null".
        answers.put(path, "{\"success\":true,\"data\":" + data + "}");
    }

    void fail(String path, String message, String data) {
        // Writes the same text under both "message" and "msg", and data as raw JSON, e.g. fail(p,
        // "x", "null") gives a null data field.
        answers.put(path, "{\"success\":false,\"message\":\"" + message + "\",\"msg\":\"" + message + "\",\"data\":" + data + "}");
    }

    /** The first request to path, or null. */
    String request(String path) {
        for (String r : requests) {
            // Matching the path plus a space keeps /wallet/pay from matching a
            // "/wallet/pay_methods ..." record.
            if (r.startsWith(path + " ")) {
                return r.substring(path.length() + 1);
            }
        }
        return null;
    }

    int count(String path) {
        int n = 0;
        for (String r : requests) {
            if (r.startsWith(path + " ")) {
                n++;
            }
        }
        return n;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep and a looper drain, about 5 s in all; with a condition
        // that is never true, await(() -> false) is a fixed wait.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A timeout does not fail here; the caller's assertions decide.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, past the screens' double-tap guard (500 ms on the real clock). */
    static void click(android.view.View view) throws InterruptedException {
        // Sleeps 510 ms, which is 10 ms more than the guard's window.
        Thread.sleep(510);
        Touch.tap(view);
    }

    void shutdown() throws Exception {
        server.shutdown();
    }
}
