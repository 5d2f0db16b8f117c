/*
 * Tests the message-centre router calls and the subscription settings screen against a
 * `MockWebServer` whose queued answers are served in order. `setUp` points `SysMsgSdk` at the
 * server. `callbackId` registers a callback with `Router` to get the numeric id the
 * `MsgCenterManagerRouter` methods take. `await` pumps the main looper until that callback has
 * filled its `AtomicReference`. Each test queues its answers before making the call that consumes
 * them.
 */
package com.lanvitor.sysmsglib;

import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs on a fixed 360 x 640 dp screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MessageCentreTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        String url = server.url("/").toString();
        SysMsgSdk.init(url.substring(0, url.length() - 1), SysMsgSdk.getMsgSDKListener());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls for up to 10 s, idling the main looper and sleeping 10 ms between tries. It returns
     * the last value, which may still be null, so callers assert non-null.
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

    /**
     * Calls `Router`'s private static `register(Callback)` through reflection (hence the null
     * receiver). The registered callback stores the answer map. The int it returns is the id the
     * router methods expect.
     */
    private static int callbackId(final AtomicReference<Map<String, Object>> result) throws Exception {
        Method register = Router.class.getDeclaredMethod("register", Callback.class);
        register.setAccessible(true);
        return (Integer) register.invoke(null, (Callback) result::set);
    }

    private static void answer(MockWebServer server, String body) {
        // Queued answers are served in enqueue order, one per request.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(body));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void messageTypesLoadWithLinksAndLatestMessage() throws Exception {
        answer(server, "{\"success\":true,\"data\":{\"list\":[{\"code\":\"ORDER\",\"name\":\"订单\",\"unReadCount\":3,"
                + "\"latestMessage\":{\"content\":\"新订单\",\"timeDisplay\":\"今天\",\"timestamp\":\"1\"}}]}}");
        AtomicReference<Map<String, Object>> result = new AtomicReference<>();
        MsgCenterManagerRouter.getMessageTypeList(callbackId(result));

        assertNotNull(await(result::get));
        assertEquals(true, result.get().get("success"));
        Map<String, Object> type = ((List<Map<String, Object>>) result.get().get("list")).get(0);
        assertEquals(3, type.get("unReadCount"));
        assertEquals("mars://open/msgCenterTab?type=ORDER&title=订单", type.get("jumpLink"));
        assertEquals("新订单", ((Map<String, Object>) type.get("latestMessage")).get("content"));
        // The type list is fetched with a query string, so the path only starts with the endpoint.
        assertTrue(server.takeRequest().getPath().startsWith("/msgCenter/typeList.json?"));
    }

    @Test
    public void failedAnswersReportTheirCode() throws Exception {
        answer(server, "{\"success\":false,\"code\":\"E42\",\"msg\":\"no\"}");
        AtomicReference<Map<String, Object>> result = new AtomicReference<>();
        MsgCenterManagerRouter.getMessageTypeList(callbackId(result));
        assertNotNull(await(result::get));
        assertEquals(false, result.get().get("success"));
        // On `success:false`, the server's `code` is passed through to the caller.
        assertEquals("E42", result.get().get("code"));

        // An HTTP error without any JSON also ends in a failure answer rather than no answer.
        server.enqueue(new MockResponse().setResponseCode(500));
        AtomicReference<Map<String, Object>> deleted = new AtomicReference<>();
        MsgCenterManagerRouter.deleteMsgType(callbackId(deleted), "ORDER");
        assertNotNull(await(deleted::get));
        assertEquals(false, deleted.get().get("success"));
    }

    @Test
    public void anAnswerWithoutDataReportsFailure() throws Exception {
        answer(server, "{\"success\":true}");
        AtomicReference<Map<String, Object>> result = new AtomicReference<>();
        MsgCenterManagerRouter.getMessageTypeList(callbackId(result));
        assertNotNull(await(result::get));
        // `success:true` alone is not enough; without `data` the type list reports failure.
        assertEquals(false, result.get().get("success"));
    }

    @Test
    public void deleteMessageType() throws Exception {
        answer(server, "{\"success\":true}");
        AtomicReference<Map<String, Object>> result = new AtomicReference<>();
        MsgCenterManagerRouter.deleteMsgType(callbackId(result), "ORDER");
        assertNotNull(await(result::get));
        assertEquals(true, result.get().get("success"));
        RecordedRequest request = server.takeRequest();
        // Deletion sends its parameters in the body, not the query, so the path is exact.
        assertEquals("/msgCenter/delMsgType.json", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("typeCode=ORDER"));
    }

    @Test
    public void subscriptionSettingsToggleAndSaveAndTurnBackWhenSavingFails() throws Exception {
        // The settings screen loads its list as soon as it is created, so this answer must be
        // queued before `setup`.
        answer(server, "{\"success\":true,\"data\":{\"settings\":[{\"code\":\"ORDER\",\"name\":\"订单\",\"subscribed\":true}]}}");
        MessageSubscribeSettingActivity page = Robolectric.buildActivity(MessageSubscribeSettingActivity.class).setup().get();
        final RecyclerView list = page.findViewById(R.id.rv_switches);
        // Waits until the `RecyclerView` has laid out its first row.
        View item = await(() -> list.getChildCount() > 0 ? list.getChildAt(0) : null);
        assertNotNull(item);
        assertEquals("订单", ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
        CompoundButton toggle = item.findViewById(R.id.sw_subscribe);
        assertTrue(toggle.isChecked());
        // Consumes the load request so the next `takeRequest` returns the save.
        server.takeRequest();

        answer(server, "{\"success\":true}");
        // clicked, not tapped: nothing in the program opens this screen
        toggle.performClick();
        RecordedRequest save = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/msgCenter/saveSubscribeSetting.json", save.getPath());
        // Turning the switch off sends the item's code with `subscribed=false`, and the switch
        // keeps its new state after a successful save.
        assertTrue(save.getBody().readUtf8().contains("code=ORDER&subscribed=false"));
        assertFalse(toggle.isChecked());

        // This click turns the switch back on; the failing save must return it to unchecked.
        answer(server, "{\"success\":false,\"code\":\"E1\"}");
        toggle.performClick();
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        // Re-reads row 0 on each poll, since the list may rebind it, until its switch shows
        // unchecked again.
        View again = await(() -> {
            View child = list.getChildAt(0);
            return child != null && !((CompoundButton) child.findViewById(R.id.sw_subscribe)).isChecked() ? child : null;
        });
        assertNotNull(again);
    }
}
