/*
 * Runs ProxyClient against a MockWebServer that upgrades /v1/socket/proxy to a WebSocket and
 * records every other request as a tracking call. After ProxySDK.setup connects, the server's
 * onOpen pushes a proxy event of type log. That event reaches the Recorder registered for log, and
 * the client reports it to the tracking endpoint. Server callbacks, client callbacks and tracking
 * requests all append strings to one queue. Because they arrive from different threads, next takes
 * a fixed number of events and sorts them before the assertions compare by position.
 */
package com.lanvitor.android.sdk.proxy;

import com.lanvitor.android.sdk.proxy.model.ProcessorRecord;
import com.lanvitor.android.sdk.proxy.model.message.AckMessage;
import com.lanvitor.android.sdk.proxy.model.message.RequestMessage;
import com.lanvitor.android.sdk.proxy.model.message.SuccessMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProxyClientTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Thread-safe queue shared by the server's threads, the client's callback threads and the test
     * thread.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    @After
    public void tearDown() throws Exception {
        // ProxyClient is a singleton, so the log listener is removed here; otherwise it would
        // survive into later tests.
        ProxyClient.getInstance().removeListener("log");
        server.shutdown();
    }

    @Test
    public void connectsToTheProxyServerAndForwardsALogLine() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only this path becomes a WebSocket. Its x-ws-access-id header is what
                // getAccessId reports once connected, as the expected "connected access-7" shows.
                if (request.getPath().equals("/v1/socket/proxy")) {
                    return new MockResponse().addHeader("x-ws-access-id", "access-7")
                            .withWebSocketUpgrade(new WebSocketListener() {
                                @Override
                                public void onOpen(WebSocket webSocket, Response response) {
                                    // Records the token header the client sent, which comes from
                                    // the supplier passed to setup.
                                    events.add("server open " + request.getHeader("x-ws-lanvitor-token"));
                                    // A server-initiated proxy event with type log and _eventId
                                    // e1; the client is expected to hand it to the Recorder's
                                    // onRequest.
                                    webSocket.send("{\"_event\":\"proxy\",\"type\":\"log\",\"_eventId\":\"e1\"}");
                                }

                                @Override
                                public void onMessage(WebSocket webSocket, String text) {
                                    events.add("server got " + text);
                                }

                                @Override
                                public void onClosing(WebSocket webSocket, int code, String reason) {
                                    // Answers the client's close with the same code so the socket
                                    // shuts down cleanly on server shutdown.
                                    webSocket.close(code, null);
                                }
                            });
                }
                // Every non-socket request is a tracking call; its path, Authorization header and
                // body are joined into one event string.
                events.add("track " + request.getPath() + " " + request.getHeader("Authorization") + " "
                        + request.getBody().readUtf8());
                return new MockResponse();
            }
        });
        server.start();
        String host = "127.0.0.1:" + server.getPort();
        // The token supplier returns tok, which must appear both in the socket's token header and
        // in the tracking calls' Authorization header.
        ProxySDK.setup("device-1", "ws://" + host + "/v1/socket/proxy", "http://" + host, () -> "tok",
                "mars", "1.0", RuntimeEnvironment.getApplication());

        // Registering under type log routes the server's log request to the Recorder.
        ProxyClient.getInstance().on("log", new ProcessorRecord(new Recorder(), 5));

        // Four events are expected. Sorted, they always come out as connected, request, server
        // open, then track, because c < r < s < t regardless of arrival order.
        List<String> opened = next(4);
        assertEquals("connected access-7", opened.get(0));
        assertEquals("request log", opened.get(1));
        assertEquals("server open tok", opened.get(2));
        // Tracking for the received event: the Authorization header is built from the token, and
        // the body carries _eventId e1 with the slave-to-client eventKey.
        assertTrue(opened.get(3), opened.get(3).startsWith("track /v1/socket/proxy_pass_log Token token=tok "
                + "_eventId=e1&eventKey=msgc_proxy_slave_client_client"));

        // A client send is forwarded verbatim to the server and tracked with the opposite
        // direction's eventKey, as the next two events show.
        ProxyClient.getInstance().send("{\"_eventId\":\"e2\",\"line\":\"hello\"}");
        List<String> sent = next(2);
        assertEquals("server got {\"_eventId\":\"e2\",\"line\":\"hello\"}", sent.get(0));
        assertTrue(sent.get(1), sent.get(1).startsWith("track /v1/socket/proxy_pass_log Token token=tok "
                + "_eventId=e2&eventKey=msgc_proxy_client_slave_client"));
    }

    /** The next n events, sorted, since the server and the client report on their own threads. */
    private List<String> next(int n) throws InterruptedException {
        List<String> got = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Waits up to 10 s per event. A missing event becomes "timeout", so the assertion
            // shows it instead of sorting failing on null.
            String event = events.poll(10, TimeUnit.SECONDS);
            got.add(event == null ? "timeout" : event);
        }
        Collections.sort(got);
        return got;
    }

    /**
     * Turns the client's callbacks into event strings. onAck and onClose add nothing, so they
     * never change the counts next waits for.
     */
    private class Recorder implements ProcessorListener {
        @Override
        public void onConnectSuccess(SuccessMessage msg) {
            events.add("connected " + ProxyClient.getInstance().getAccessId());
        }

        @Override
        public void onConectFailed(String msg) {
            events.add("failed " + msg);
        }

        @Override
        public void onAck(AckMessage msg) {
        }

        @Override
        public void onRequest(RequestMessage msg) {
            events.add("request " + msg.getType());
        }

        @Override
        public void onClose(String type, List<String> processorId) {
        }
    }
}
