/*
 * Opens the invoice record list through the InvoiceRecordList route and checks which view the
 * screen picks based on the channel list the server returns. setUp starts a local MockWebServer as
 * the danubeMammon host, sets fixed xinche and H5Page hosts, and logs in a user with shop code S9.
 * tearDown logs that user out and stops the server. Responses are queued in the order the screen
 * requests them: channels first, then the shop sign. Because network replies arrive on other
 * threads, tests alternate short sleeps with main-looper idling before they read the UI.
 */
package com.lanvitor.mars.invoice.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.mars.R;
import com.lanvitor.mars.Touch;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class InvoiceRecordListTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        SCConfig.with().getHostMap().put("danubeMammon", server.url("/").toString());
        SCConfig.with().getHostMap().put("xinche", "http://xinche.test");
        SCConfig.with().getHostMap().put("H5Page", "http://h5.test");
        AppSession.getInstance().putUser(new Gson().fromJson(
                "{\"userId\":\"u1\",\"phone\":\"138\",\"shopCode\":\"S9\",\"shopName\":\"East\",\"token\":\"t1\"}", UserDAO.class));
    }

    @After
    public void tearDown() throws Exception {
        AppSession.getInstance().logout();
        server.shutdown();
    }

    private static void idle() throws InterruptedException {
        // About half a second in all: 25 rounds of a 20 ms sleep let background responses arrive,
        // and each idle runs the callbacks they posted.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Activity openList(String channels) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The route only starts the list activity. Its intent is captured here and used to build
        // the activity under test.
        IntellijCall.create("InvoiceRecordList", "open").call(host);
        Intent open = shadowOf(host).getNextStartedActivity();
        // Both replies are queued before the activity is built, because creating it requests the
        // channels at once; the second reply answers the sign request that follows.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":" + channels + "}"));
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":{\"timestamp\":\"100\",\"sign\":\"s1\"}}"));
        Activity list = Robolectric.buildActivity(InvoiceRecordListActivity.class, open).setup().get();
        // takeRequest blocks until a request arrives, so this confirms that the channels call is
        // made first.
        assertTrue(server.takeRequest().getPath().endsWith("/xincheTenant/channels.json"));
        idle();
        return list;
    }

    @Test
    public void mallInvoicingSignsTheShopAndOpensTheMallPage() throws Exception {
        // A channel whose taxInfo is empty leads to the mall view: the mall switch is visible and
        // the plain title is hidden.
        Activity list = openList("[{\"channel\":\"x\",\"taxInfo\":[]}]");
        assertEquals(View.VISIBLE, list.findViewById(R.id.activity_invoice_record_list_switch_mall).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.activity_invoice_record_list_title).getVisibility());

        // The mall list signs the shop for its records page.
        assertTrue(server.takeRequest().getPath().endsWith("/xinche/sign.json?shopCode=S9"));
        // Answers the second sign request, which is made when the issue way is submitted; its sign
        // value xyz must end up in the address of the opened page.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":{\"timestamp\":\"123\",\"sign\":\"xyz\"}}"));
        Touch.tap(list.findViewById(R.id.activity_invoice_record_list_issue));
        Touch.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_invoice_issue_way_submit));
        RecordedRequest sign = server.takeRequest();
        assertTrue(sign.getPath().contains("/xinche/sign.json?"));
        assertTrue(sign.getPath().contains("purchasingSalesType=1"));
        idle();
        String page = shadowOf(list).getNextStartedActivity().toUri(0);
        // Accepts the sign in either URL-encoded or plain form, since the test does not fix how
        // the address is built.
        assertTrue(page, page.contains("sign%3Dxyz") || page.contains("sign=xyz"));
    }

    @Test
    public void shopRecordsShowWhenTheChannelListFailsToLoad() throws Exception {
        // A 500 reply to the channels request. Even without intent extras, the activity still
        // falls back to showing the shop records fragment.
        server.enqueue(new MockResponse().setResponseCode(500));
        InvoiceRecordListActivity list = Robolectric.buildActivity(InvoiceRecordListActivity.class).setup().get();
        server.takeRequest();
        idle();
        assertFalse(list.getSupportFragmentManager().findFragmentByTag(ShopInvoiceRecordListFragment.TAG).isHidden());
    }

    @Test
    public void shopWithoutInvoicingIsSentToOpenTheService() throws Exception {
        // A channel whose tax info has status 10 keeps the title visible. Choosing the sell type
        // then sends the user to the page for opening the service.
        Activity list = openList("[{\"channel\":\"o\",\"taxInfo\":[{\"status\":10}]}]");
        assertEquals(View.VISIBLE, list.findViewById(R.id.activity_invoice_record_list_title).getVisibility());
        Touch.tap(list.findViewById(R.id.activity_invoice_record_list_issue));
        Touch.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_invoice_issue_way_switch_type_sell));
        // Advances the main looper by three seconds of fake time, so work posted with a delay of
        // up to that long runs before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        String page = shadowOf(list).getNextStartedActivity().toUri(0);
        assertTrue(page, page.contains("invoice%2FmainManage") || page.contains("invoice/mainManage"));
    }
}
