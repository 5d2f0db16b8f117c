/*
 * Tests the home-screen card. setUp points the "border" and "sword" hosts, and the data-upload
 * sdk, at one loopback server, sets H5Page, runs the late app initialisation and re-runs
 * WidgetManager.preInit. Cards are created through Robolectric's ShadowAppWidgetManager, and their
 * refresh request ends off the main thread. waitFor therefore polls a card's TextView until it
 * shows the expected text. Responses are queued in the order the card asks for them. login stores
 * a fixed user in AppSession, and @After logs out, so each test starts logged out.
 */
package com.lanvitor.mars.widgets.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.mars.App;
import com.lanvitor.mars.R;
import com.lanvitor.mars.Touch;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;
import com.lanvitor.mars.widgets.desktop.base.ActionHandlerActivity;
import com.lanvitor.mars.widgets.desktop.base.BaseAppWidgetProvider;
import com.lanvitor.mars.widgets.desktop.cards.common.Provider;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class DesktopWidgetsTest {

    // NetWork keeps its API for the process, so one server serves every test.
    private static MockWebServer server;

    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        // Created once and started on loopback; later tests reuse it.
        if (server == null) {
            server = new MockWebServer();
            server.start(InetAddress.getByName("127.0.0.1"), 0);
        }
        app = RuntimeEnvironment.getApplication();
        SCConfig.with().getHostMap().put("border", server.url("/").toString());
        SCConfig.with().getHostMap().put("sword", server.url("").toString().replaceAll("/$", ""));
        SCConfig.with().getHostMap().put("H5Page", "http://h5.test");
        App.getInstance().delayInitLast();
        // The activity count is kept per process; each test has a new App to count on.
        WidgetManager.preInited = false;
        WidgetManager.preInit();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Uploads go to the same server, so MobStat's events can be read with takeRequest.
        com.lanvitor.android.sdk.dataupload2.base.Sdk.init(app, "android", server.url("/").toString());
    }

    private static void login() {
        AppSession.getInstance().putUser(new Gson().fromJson(
                "{\"userId\":\"u1\",\"userName\":\"Li Lei\",\"shopName\":\"East Shop\",\"token\":\"t1\"}", UserDAO.class));
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static void waitFor(View card, int id, String expected) throws InterruptedException {
        // Polls at most 100 times at 20 ms (about 2 s); on timeout it returns quietly and the
        // following assert fails.
        for (int i = 0; i < 100 && !expected.equals(text(card, id)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void logout() {
        AppSession.getInstance().logout();
    }

    @Test
    public void cardShowsTheUserAndItsClickOpensThePageThroughActionHandler() throws Exception {
        login();
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":"
                + "[{\"code\":\"mars_car_add\",\"quantity\":\"3\",\"permission\":\"true\"}]}"));
        // Creating the card starts its refresh, which takes the queued response.
        int id = widgets.createWidget(Provider.class, R.layout.widget_shortage);
        View card = widgets.getViewFor(id);
        waitFor(card, R.id.tv_name, "Li Lei");

        assertEquals("/staffs/getDesktopCard.json", server.takeRequest().getPath());
        assertEquals("Li Lei", text(card, R.id.tv_name));
        assertEquals("East Shop", text(card, R.id.tv_shop));

        // the home screen shows the card; it is no page of the app
        ActivityController<Activity> home = Robolectric.buildActivity(Activity.class).setup();
        // The card is placed in a plain activity only so it can be tapped; destroying that
        // activity afterwards leaves no page of the app running.
        home.get().setContentView(card);
        Touch.tap(card.findViewById(R.id.iv_search));
        home.destroy();
        Intent click = shadowOf(app).getNextStartedActivity();
        assertEquals(ActionHandlerActivity.class.getName(), click.getComponent().getClassName());

        // App not running: the launcher starts with the click's extras.
        Robolectric.buildActivity(ActionHandlerActivity.class, click).create();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals("com.lanvitor.mars.ui.WelcomeActivity", launch.getComponent().getClassName());
        // The click's own extras are handed on in a bundle under WIDGET_EXTRAS, including its
        // "protocol".
        assertTrue(launch.getBundleExtra(BaseAppWidgetProvider.WIDGET_EXTRAS).containsKey("protocol"));

        // App running: the card's route opens its page.
        Robolectric.buildActivity(ActionHandlerActivity.class, click).create();
        // The first handler activity is never destroyed, so this second run counts as the app
        // running and routes the card's page directly.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(JarvisWebviewActivity.class.getName(), page.getComponent().getClassName());
        // toUri(0) includes the extras, so the search page path shows up in the string.
        assertTrue(page.toUri(0).contains("web-app-search-h5"));

        // Each handled click records the card's event.
        server.enqueue(new MockResponse());
        // Sends the recorded events, which the empty response queued just before answers.
        MobStat.uploadData();
        String events = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(events.contains("XDFC_APP_ZMGJ_ADD_SEARCH"));
    }

    @Test
    public void expiredSessionShowsLoggedOutAndRouteReportsTheCardAdded() throws Exception {
        login();
        // success false with code "10001" makes the card show the logged-out name, even though a
        // user is stored.
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":\"10001\",\"message\":\"login\"}"));
        int id = widgets.createWidget(Provider.class, R.layout.widget_shortage);
        View card = widgets.getViewFor(id);
        waitFor(card, R.id.tv_name, "未登录");
        server.takeRequest();
        assertEquals("未登录", text(card, R.id.tv_name));

        final Map<String, Object> answer = new HashMap<>();
        // answer is read straight after call with no looper idle, so the route's callback runs
        // during call.
        IntellijCall.create("appwidget", "isAdded").put("type", "common").call(app, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                answer.putAll(result);
            }
        });
        // Reports 1 for the one "common" card created in this test.
        assertEquals(1, answer.get("added"));
    }

    @Test
    public void logoutRefreshClearsTheUserFromPlacedCards() throws Exception {
        login();
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":[]}"));
        int id = widgets.createWidget(Provider.class, R.layout.widget_shortage);
        View card = widgets.getViewFor(id);
        waitFor(card, R.id.tv_name, "Li Lei");
        server.takeRequest();

        AppSession.getInstance().logout();
        // After logout, a refresh needs no response, and the card shows the logged-out name with
        // an empty shop.
        WidgetManager.updateAppWidget(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未登录", text(card, R.id.tv_name));
        assertEquals("", text(card, R.id.tv_shop));
    }

    @Test
    public void loginRefreshFillsACardPlacedWhileLoggedOut() throws Exception {
        int id = widgets.createWidget(Provider.class, R.layout.widget_shortage);
        View card = widgets.getViewFor(id);
        // A card placed while logged out shows the logged-out name at once, without a request.
        assertEquals("未登录", text(card, R.id.tv_name));

        login();
        // The login refresh first asks for the account information and then for the card data, so
        // the responses are queued in that order.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":{\"userId\":\"u1\"}}"));
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":[]}"));
        WidgetManager.updateAppWidget(app);
        waitFor(card, R.id.tv_name, "Li Lei");

        assertEquals("/account/accountController/getAccountInformation.json", server.takeRequest().getPath());
        // The second request, the card's, carries "QuickOperationCard" in its body.
        assertTrue(server.takeRequest().getBody().readUtf8().contains("QuickOperationCard"));
        assertEquals("Li Lei", text(card, R.id.tv_name));
        assertEquals("East Shop", text(card, R.id.tv_shop));
    }
}
