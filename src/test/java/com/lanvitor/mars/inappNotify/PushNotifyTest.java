/*
 * Feeds JPush custom and notification messages into JPushMessageService and checks how
 * InAppNotifyManager turns them into in-app banners, route launches and a badge-count request.
 * setUp clears the manager's static sInstance by reflection, installs the manager again on the
 * current Application, and starts a test activity that banners attach to. Banners are counted
 * through the activity's shadowed window manager, so each test compares counts before and after a
 * push instead of assuming zero. A push carries a content type naming the banner kind and a JSON
 * extra holding its fields, an optional jump link and an optional minimum app version.
 */
package com.lanvitor.mars.inappNotify;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.mars.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.mars.Touch;

import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import java.util.List;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNotifyTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The manager is a process singleton installed once; each test has a new Application.
        Field instance = InAppNotifyManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Nulling the static field lets install create a new manager bound to this test's
        // Application, instead of keeping the one built in an earlier test.
        instance.set(null, null);
        InAppNotifyManager.install(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(InAppNotifyTestActivity.class).setup().get();
    }

    private void push(String type, String extra) {
        CustomMessage message = new CustomMessage();
        // nanoTime keeps message ids distinct, so no two pushes within a test share an id.
        message.messageId = "m-" + System.nanoTime();
        message.contentType = type;
        message.extra = extra;
        JPushMessageService.messageArrived(activity, message);
    }

    private List<View> banners() {
        // Banners are added directly to the window manager rather than to the activity's layout,
        // so they are found in its view list.
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getWindowManager());
        return windowManager.getViews();
    }

    @Test
    public void pushShowsBannerOnCurrentActivityAndTapRoutesToItsTarget() {
        int before = banners().size();
        push("XYMCXS_TC_RZ", "{\"clueCount\":\"12条\",\"viewerCount\":\"3\","
                + "\"jumpLink\":\"mars://open/routerTestScreen?count=2\",\"minAppVersion\":\"2.7.0\"}");

        List<View> views = banners();
        assertEquals(before + 1, views.size());
        // The newest view in the list is the banner this push just added.
        View banner = views.get(views.size() - 1);
        assertEquals("12条", ((TextView) banner.findViewById(R.id.tv_xymcxs_count)).getText().toString());
        assertEquals(View.VISIBLE, banner.findViewById(R.id.tv_xymcxs_view_desc).getVisibility());

        Touch.tap(banner.findViewById(R.id.tv_xymcxs_action));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        // The count query parameter from the jump link arrives as an int extra of 2 on the started
        // activity.
        assertEquals(2, started.getIntExtra("count", 0));
    }

    @Test
    public void pushIsShownWhenTheInstalledVersionMeetsItsMinAppVersion() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Changes the version name the package manager reports for this app. Version 2.8.0 is at
        // or above the push's minimum of 2.7.6, so the banner must show.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "2.8.0";
        int before = banners().size();
        push("XYMCXS_TC_RZ", "{\"clueCount\":\"1\",\"minAppVersion\":\"2.7.6\"}");
        assertEquals(before + 1, banners().size());
    }

    @Test
    public void pushRefreshesTheLauncherBadgeCount() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json")
                .setBody("{\"success\":true,\"data\":4}"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            // Sets the device manufacturer that the badge refresh sees, and points the border host
            // at the local server so its request can be caught.
            ShadowBuild.setManufacturer("HUAWEI");
            SCConfig.with().getHostMap().put("border", server.url("/").toString());
            push("XYMCXS_TC_RZ", "{\"clueCount\":\"1\"}");
            // Waits up to five seconds because the request is made off the test thread; a null
            // result means no request arrived.
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(request);
            assertEquals("/messageGeneralSettingsController/getDesktopRemindCount.json", request.getPath());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void tappedNotificationOpensItsProtocol() {
        NotificationMessage message = new NotificationMessage();
        // messageId and protocol are read from the notification extras JSON. The protocol's count
        // of 5 appears on the launched intent.
        message.notificationExtras = "{\"messageId\":7,\"protocol\":\"mars://open/routerTestScreen?count=5\"}";
        JPushMessageService.notificationOpened(activity, message);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(5, started.getIntExtra("count", 0));
    }

    @Test
    public void pushIsDroppedBelowItsMinAppVersionOrWithoutProviderOrWithBadExtras() {
        int before = banners().size();
        // Three pushes that must each be dropped: one whose minimum version 9.0.0 is above the
        // installed version, one whose content type has no provider, and one whose extras are not
        // valid JSON.
        push("XYMCXS_TC_RZ", "{\"clueCount\":\"1\",\"minAppVersion\":\"9.0.0\"}");
        push("NO_SUCH_TYPE", "{\"clueCount\":\"1\"}");
        push("XYMCXS_TC_RZ", "{not json");
        assertEquals(before, banners().size());
        // Dropped pushes must also leave no dedup key recorded.
        assertTrue(InAppNotifyManager.get().snapshotShownDedupKeys().isEmpty());
    }
}
