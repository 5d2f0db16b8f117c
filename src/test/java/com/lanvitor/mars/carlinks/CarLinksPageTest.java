/*
 * Checks the starLink route and the car-links page it opens. The route must carry the URL into the
 * intent. The page asks the "danube-beehive" host whether settings are incomplete, and a true
 * answer shows the title bar's dot. Tapping the clue button must start the clue list. The
 * MockWebServer stands in for that host, and an answer is enqueued before the page is built
 * because the page asks while it is being created.
 */
package com.lanvitor.mars.carlinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.mars.R;
import com.lanvitor.mars.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class CarLinksPageTest {

    /**
     * Bound to loopback in setUp and shut down after each test.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        SCConfig.with().getHostMap().put("danube-beehive", server.url("/").toString());
        // Given a fixed test address, so no unset host is read.
        SCConfig.with().getHostMap().put("H5Page", "http://h5.test");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void starLinkOpensTheShopPageWhichFlagsUnfinishedSettingsAndOpensTheClues() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntellijCall.create("starLink", "open").put("url", server.url("/shop").toString()).call(host);
        Intent open = shadowOf(host).getNextStartedActivity();
        // The route passes the URL unchanged in the "url" extra, which is what the page is later
        // built from.
        assertEquals(server.url("/shop").toString(), open.getStringExtra("url"));

        // "data": true is the incomplete-settings answer that should make the dot visible.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":true}"));
        Activity page = Robolectric.buildActivity(CarLinksWebviewActivity.class, open).setup().get();
        // takeRequest blocks until the page's query arrives, which shows that the query was sent
        // during setup.
        assertEquals("/api/h5/xlSiteQueryApi/querySettingIncomplete", server.takeRequest().getPath());
        View dot = page.findViewById(R.id.carlinks_titlebar_settings_dot);
        // The answer is applied asynchronously, so this polls for up to about 2 s.
        for (int i = 0; i < 100 && dot.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, dot.getVisibility());

        Touch.tap(page.findViewById(R.id.carlinks_titlebar_clue));
        Intent clues = shadowOf(page).getNextStartedActivity();
        // Accepts the clue-list path in either encoded or plain form, so the check holds however
        // the route puts it in the intent.
        assertTrue(clues.toUri(0).contains("starlink%2FclueList") || clues.toUri(0).contains("starlink/clueList"));
    }
}
