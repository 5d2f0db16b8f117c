/*
 * Checks that sending the app to the background makes AppBadgeUpdateUtil request the desktop badge
 * count from a local server registered as the "border" host. The manufacturer is set and the app's
 * late initialisation runs before the only activity is paused and stopped.
 */
package com.lanvitor.mars.utils;

import android.app.Activity;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.mars.App;
import com.lanvitor.mars.appsession.AppSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppBadgeUpdateUtilTest {

    /** A badge answer that a test's looper never handled would keep the next refresh waiting for it. */
    @Before
    @After
    public void noBadgeRefreshPending() {
        ReflectionHelpers.setStaticField(AppBadgeUpdateUtil.class, "isLoading", false);
    }

    @Test
    public void goingToTheBackgroundAsksForTheBadgeCount() throws Exception {
        // logged out, the widgets' refresh on the same move asks no server
        AppSession.getInstance().logout();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":3}"));
        server.start();
        SCConfig.with().getHostMap().put("border", server.url("/").toString());
        // The manufacturer is set before delayInitLast, so that initialisation already sees it.
        ShadowBuild.setManufacturer("HUAWEI");
        App.getInstance().delayInitLast();

        // Pausing and stopping the only started activity is the move to the background.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        // Waits up to 5 s; with no request, takeRequest returns null and getPath throws.
        assertEquals("/messageGeneralSettingsController/getDesktopRemindCount.json",
                server.takeRequest(5, TimeUnit.SECONDS).getPath());
        server.shutdown();
    }
}
