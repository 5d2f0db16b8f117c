/*
 * Robolectric tests for the debug plugin menu. Each test shows the floating button, taps it and
 * builds the menu activity from the recorded start intent. It then finds entries by label across
 * the menu's nested card lists, taps them and checks by class name which activity or service each
 * one starts. The first test serves a plugin list from a local MockWebServer and checks that the
 * list is fetched and placed after the built-in categories. The second sends a request through the
 * shared OkHttp client while a screen is open and checks that the capture viewer lists it.
 * Robolectric only records started activities, so each one is built by hand from its intent.
 */
package com.lanvitor.watchdog.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.naughty.activity.MenuActivity;
import com.lanvitor.android.sdk.naughty.service.PropsFloatService;
import com.lanvitor.android.sdk.network.NetworkSdk;
import com.lanvitor.mars.Touch;
import com.lanvitor.mars.http_header_plugin.HttpHeaderActivity;
import com.lanvitor.mars.rn.MarsReactActivity;
import com.lanvitor.networkplugin.activity.CaptureNetActivity;
import com.lanvitor.watchdog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class PluginCenterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the floating button and shows the menu it opens. */
    private com.lanvitor.watchdog.service.activity.MenuActivity openMenu() {
        // Overlay permission is reported as granted before show(), so the floating view can be
        // added to the window manager and found below.
        ShadowSettings.setCanDrawOverlays(true);
        PluginCenter.show();
        // Of the views added through the window manager, the last one is taken as the button that
        // show() just added.
        List<View> floating = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        Touch.tap(floating.get(floating.size() - 1));
        // Robolectric records the started intent instead of launching it, so the menu is built
        // from that same intent on the return line; a wrong target fails here first.
        Intent menu = shadowOf(app).getNextStartedActivity();
        assertEquals(com.lanvitor.watchdog.service.activity.MenuActivity.class.getName(), menu.getComponent().getClassName());
        return Robolectric.buildActivity(com.lanvitor.watchdog.service.activity.MenuActivity.class, menu).setup().get();
    }

    /** The menu's plugin entries by name, over all its cards. */
    private static List<View> plugins(android.app.Activity menu, String name) {
        // Runs posted main-thread work first, so adapter updates and layout are done before the
        // child views are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cards = menu.findViewById(R.id.menu_rc);
        List<View> found = new ArrayList<>();
        // Only child views that the lists have laid out are searched. No match gives an empty list
        // rather than an error, which the polling loop in the first test relies on.
        for (int i = 0; i < cards.getChildCount(); i++) {
            RecyclerView card = cards.getChildAt(i).findViewById(R.id.card_recycle_view);
            for (int j = 0; j < card.getChildCount(); j++) {
                View item = card.getChildAt(j);
                // Labels must match the whole text exactly.
                if (name.equals(((TextView) item.findViewById(R.id.plugin_menu_contain_item_text)).getText().toString())) {
                    found.add(item);
                }
            }
        }
        return found;
    }

    @Test
    public void menuListsTheAppsAndTheServersPluginsAndOpensThem() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("[{\"category\":\"自定义工具\",\"pluginName\":\"车型库\","
                + "\"protocol\":\"mars://open/jarvisDebug\",\"icon\":\"\"}]"));
        server.start();
        // The trailing slash is stripped from the server root, so the fetch arrives as the single
        // path /plugins.json.
        PluginCenter.init(app, server.url("").toString().replaceAll("/$", ""));
        android.app.Activity menu = openMenu();
        // takeRequest blocks until the menu's fetch reaches the server.
        assertEquals("/plugins.json", server.takeRequest().getPath());
        // Polls for up to 100 rounds of 10 ms, about one second, because the fetched list arrives
        // asynchronously; each plugins call also idles the main looper.
        for (int i = 0; i < 100 && plugins(menu, "车型库").isEmpty(); i++) {
            Thread.sleep(10);
        }
        server.shutdown();
        // the server's own category comes last
        assertEquals("自定义工具", PluginCenter.mMenuAdapterData.get(PluginCenter.mMenuAdapterData.size() - 1).type);

        Touch.tap(plugins(menu, "车型库").get(0));
        assertEquals("com.lanvitor.android.sdk.jarvis.debug.tool.ui.JarvisDebugActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Touch.tap(plugins(menu, "多环境请求头配置").get(0));
        assertEquals(HttpHeaderActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // the RN debug plugin opens the container's menu, whose first entry shows the props history
        Touch.tap(plugins(menu, "RN调试").get(0));
        Intent rnMenu = shadowOf(app).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), rnMenu.getComponent().getClassName());
        MenuActivity rn = Robolectric.buildActivity(MenuActivity.class, rnMenu).setup().get();
        android.widget.ListView items = rn.findViewById(com.lanvitor.android.sdk.naughty.R.id.naughty_menu_lv);
        // Checked through getNextStartedService, because this entry starts a service rather than
        // an activity.
        Touch.tap(items.getChildAt(0));
        assertEquals(PropsFloatService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void captureViewerShowsTheTrafficOfTheScreenUnderTheMenu() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"price\":12.5}}"));
        server.start();
        Robolectric.buildActivity(MarsReactActivity.class, MarsReactActivity.newIntent(app)).setup();
        Request request = new Request.Builder().url(server.url("/car/price?carId=9&city=hz")).build();
        try (Response response = NetworkSdk.getOkHttpClient().newCall(request).execute()) {
            assertEquals("{\"code\":0,\"data\":{\"price\":12.5}}", response.body().string());
        }
        server.shutdown();

        android.app.Activity menu = openMenu();
        Touch.tap(plugins(menu, "抓包").get(0));
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(MarsReactActivity.class.getName(), viewer.getStringExtra("intent_ac_name"));
        CaptureNetActivity capture = Robolectric.buildActivity(CaptureNetActivity.class, viewer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = capture.findViewById(com.lanvitor.networkplugin.R.id.recy_all_network);
        String title = ((TextView) rows.getChildAt(0).findViewById(com.lanvitor.networkplugin.R.id.net_item_text)).getText().toString();
        String content = ((TextView) rows.getChildAt(1).findViewById(com.lanvitor.networkplugin.R.id.net_item_text)).getText().toString();
        assertEquals(server.url("/car/price").toString(), title);
        assertTrue(content, content.startsWith("GET " + server.url("/car/price?carId=9&city=hz")));
        assertTrue(content, content.contains("carId: 9\ncity: hz"));
        assertTrue(content, content.contains("\"price\": 12.5"));
    }
}
