/*
 * Robolectric tests that stand up a local MockWebServer as a SignalR-style hub and drive
 * MainActivity against it. connect installs the dispatcher, starts the server, types its address
 * into the URL box and presses the connect button. The network work then runs on background
 * threads, while awaitText advances the paused main looper until the output box fills. One test
 * scripts a full negotiate, connect and poll exchange; the other refuses every request.
 */
package com.example.exs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MockWebServer hub = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        hub.shutdown();
    }

    private MainActivity connect(Dispatcher dispatcher) throws Exception {
        hub.setDispatcher(dispatcher);
        // Port 0 lets the system pick a free port, which getPort reads back when the address is
        // typed in.
        hub.start(InetAddress.getByName("127.0.0.1"), 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_url)).setText("127.0.0.1:" + hub.getPort());
        // no finger reaches the demo's buttons: nothing opens the demo, and they sit in a gone panel of activity_main
        activity.findViewById(R.id.button1).performClick();
        return activity;
    }

    private static String awaitText(EditText box) throws Exception {
        // Up to 250 rounds of 20 ms, about five seconds in all. The real sleep gives the network
        // threads time, and idleFor runs the main-looper tasks they posted.
        for (int i = 0; i < 250 && box.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return box.getText().toString();
    }

    @Test
    public void noticeFromTheHubIsShown() throws Exception {
        MainActivity activity = connect(new Dispatcher() {
            private int polls;

            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/signalr/negotiate")) {
                    // The token contains a space, which the next request must send URL-encoded as
                    // tok+1.
                    return new MockResponse().setBody("{\"ConnectionToken\":\"tok 1\",\"ConnectionId\":\"c1\"}");
                }
                // The connect step succeeds only when it carries the token, the hub name and the
                // header test=111111.
                if (path.startsWith("/signalr/connect") && path.contains("connectionToken=tok+1")
                        && path.contains("pushhubmobile") && "111111".equals(request.getHeader("test"))) {
                    return new MockResponse().setBody("{\"C\":\"1\",\"M\":[]}");
                }
                // Only the first poll after message id 1 delivers messages; later polls get 404.
                if (path.startsWith("/signalr/poll") && path.contains("messageId=1") && polls++ == 0) {
                    // Two messages: notice with the arguments "car ready" and 7, and another
                    // method that the activity must ignore.
                    return new MockResponse().setBody("{\"C\":\"2\",\"M\":[{\"H\":\"PushHubMobile\",\"M\":\"notice\",\"A\":[\"car ready\",7]},"
                            + "{\"H\":\"PushHubMobile\",\"M\":\"other\",\"A\":[\"skip\"]}]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // The expected text puts each argument after its index: "0 car ready" followed by "1 7".
        assertEquals("0 car ready1 7", awaitText((EditText) activity.findViewById(R.id.editText1)));

        // button2 clears the output box.
        activity.findViewById(R.id.button2).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.editText1)).getText().toString());
    }

    @Test
    public void hubThatRefusesShowsNothing() throws Exception {
        MainActivity activity = connect(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(500);
            }
        });
        // About half a second of real and looper time for the failing requests to be made and
        // handled.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // At least one request reached the hub, so the empty box reflects a refusal and not a
        // missing connect.
        assertTrue(hub.getRequestCount() >= 1);
        assertEquals("", ((EditText) activity.findViewById(R.id.editText1)).getText().toString());
    }
}
