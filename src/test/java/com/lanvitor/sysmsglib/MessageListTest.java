/*
 * Opens the message screen through router links and checks that every card type in a canned
 * message list is rendered. The server's dispatcher answers by path, so the order and number of
 * requests the screen makes do not matter. `messageList` finds the fragment's `ListView` once its
 * adapter is set, and `await` pumps the main looper until that happens. The last test also taps a
 * card and follows the requests until the message is marked read.
 */
package com.lanvitor.sysmsglib;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.mars.Touch;
import com.lanvitor.mars.msg.MsgActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    /**
     * Five messages, one per card type: text with a link and a footer, block, item list, tip, and
     * "vote", which the adapter treats as unknown.
     */
    private static final String MESSAGES = "{\"success\":true,\"data\":{\"list\":["
            + "{\"messageId\":\"1\",\"timeDisplay\":\"今天\",\"cardDef\":{\"cardType\":\"text\",\"title\":\"文字\",\"bodyText\":\"正文\","
            + "\"bodyLink\":\"mars://open/routerTestScreen?count=4\",\"isShowFooter\":true,\"footer\":{\"text\":\"看看\"}}},"
            + "{\"messageId\":\"2\",\"isClick\":true,\"cardDef\":{\"cardType\":\"block\",\"title\":\"区块\",\"bodyText\":\"块\"}},"
            + "{\"messageId\":\"3\",\"cardDef\":{\"cardType\":\"itemList\",\"title\":\"列表\",\"isShowFooter\":true,"
            + "\"items\":[{\"name\":\"车型\",\"value\":\"A4\"}]}},"
            + "{\"messageId\":\"4\",\"cardDef\":{\"cardType\":\"tip\",\"bodyText\":\"提示\"}},"
            + "{\"messageId\":\"5\",\"cardDef\":{\"cardType\":\"vote\",\"title\":\"新样式\"}}]}}";

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Type list: one "ORDER" type; message list for typeCode ORDER: the five messages.
                // Any other path, such as marking read, just gets `{"success":true}`.
                String path = request.getPath();
                String body = path.startsWith("/msgCenter/typeList.json")
                        ? "{\"success\":true,\"data\":{\"list\":[{\"code\":\"ORDER\",\"name\":\"订单\",\"unReadCount\":1}]}}"
                        : path.startsWith("/msgCenter/messageList.json?") && path.contains("typeCode=ORDER") ? MESSAGES
                        : "{\"success\":true}";
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String url = server.url("/").toString();
        // Cuts the trailing "/" so SDK paths append cleanly to the base URL.
        SysMsgSdk.init(url.substring(0, url.length() - 1), SysMsgSdk.getMsgSDKListener());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls for up to 10 s with main-looper idles and returns the last value, possibly null.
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
     * Reads the text of the `TextView` with the given id inside a card view.
     */
    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void typeEntryLinkOpensThatTypesMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starting the link records an intent instead of launching; that intent is replayed into a
        // controller below.
        Router.start(app, "mars://open/msgCenterTab?type=ORDER&title=订单");
        Intent open = shadowOf(app).getNextStartedActivity();
        final ActivityController<MsgActivity> controller = Robolectric.buildActivity(MsgActivity.class, open).setup();
        ListView list = await(() -> messageList(controller));
        assertNotNull(list);
        assertEquals(5, list.getAdapter().getCount());
        // 28 is the length of "/msgCenter/messageList.json?", so only the endpoint and its "?" are
        // compared.
        assertEquals("/msgCenter/messageList.json?", server.takeRequest().getPath().substring(0, 28));
    }

    /**
     * Scans the activity's fragments and returns the first `lv_msg` list whose adapter is set. It
     * returns null while views or data are missing, which keeps `await` polling.
     */
    private static ListView messageList(ActivityController<MsgActivity> controller) {
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            View view = fragment.getView();
            ListView found = view == null ? null : (ListView) view.findViewById(R.id.lv_msg);
            if (found != null && found.getAdapter() != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void messagePageLoadsTypesAndMessagesAndShowsEachItemType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The generic message page link must also resolve to `MsgActivity`.
        Router.start(app, "mars://open/message_page");
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MsgActivity.class.getName(), open.getComponent().getClassName());
        final ActivityController<MsgActivity> controller = Robolectric.buildActivity(MsgActivity.class, open).setup();

        final ListView list = await(() -> messageList(controller));
        assertNotNull(list);
        ListAdapter adapter = list.getAdapter();
        assertEquals(5, adapter.getCount());

        // Passing a null convert view makes the adapter build each card from scratch.
        View text = adapter.getView(0, null, list);
        assertEquals("文字", text(text, R.id.tv_title));
        assertEquals("正文", text(text, R.id.tv_msg));
        assertEquals("看看", text(text, R.id.tv_footer));
        View block = adapter.getView(1, null, list);
        assertEquals("块", text(block, R.id.tv_msg));
        // The block message has no `isShowFooter`, so its footer is hidden.
        assertEquals(View.GONE, block.findViewById(R.id.msgsdk_footer).getVisibility());
        View items = adapter.getView(2, null, list);
        assertEquals("A4", text(items, R.id.tv_item_value));
        assertEquals("提示", text(adapter.getView(3, null, list), R.id.tv_msg));
        // The unknown "vote" type falls back to the generic unknown-message text instead of its
        // title.
        assertEquals(app.getString(R.string.msgsdk_unknown_msg), text(adapter.getView(4, null, list), R.id.tv_msg));
        // Different card types use different view types, so recycled rows are never rebound into
        // the wrong layout.
        assertTrue(adapter.getItemViewType(0) != adapter.getItemViewType(1));

        // A tap on the body opens its link and marks the message read.
        Touch.tap(list.getChildAt(0).findViewById(R.id.msgsdk_body));
        Intent target = shadowOf(app).getNextStartedActivity();
        assertNotNull(target);
        // The `count=4` query of the card's link arrives as an int extra.
        assertEquals(4, target.getIntExtra("count", 0));
        RecordedRequest request;
        // Skips other requests until the mark-read call. `takeRequest` returns null after 5 s,
        // which ends the loop and fails the assertion below.
        do {
            request = server.takeRequest(5, TimeUnit.SECONDS);
        } while (request != null && !request.getPath().equals("/msgCenter/markMessage.json"));
        assertNotNull(request);
        assertTrue(request.getBody().readUtf8().contains("messageId=1"));
    }
}
