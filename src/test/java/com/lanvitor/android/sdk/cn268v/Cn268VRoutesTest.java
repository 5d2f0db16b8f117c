/*
 * Calls the 268V receivers through IntellijCall in a Robolectric application. getUserInfo answers
 * from the logged-in session, and openLogin finishes the calling activity and starts a login page.
 * barHeight answers the title and tab bar heights. thirdMap_268V's open starts a web map link when
 * no map app is installed. Once a map package is installed on the shadow package manager, it
 * starts a deep link aimed at that package instead. logout clears the session user after every
 * test, so no test sees another's login.
 */
package com.lanvitor.android.sdk.cn268v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.mars.App;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Cn268VRoutesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * answers::add serves as the callback of every call that answers.
     */
    private final List<Map<String, Object>> answers = new ArrayList<>();

    @After
    public void logout() {
        AppSession.getInstance().logout();
    }

    @Test
    public void userInfoAnswersFromTheSessionAndLoginGoesToTheLoginPage() {
        AppSession.getInstance().putUser(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserDAO.class));
        // The session token is answered under both token and ssoToken, beside fixed channel and
        // version values.
        IntellijCall.create("mainReceiver_268V", "getUserInfo").call(app, answers::add);
        assertEquals("t1", answers.get(0).get("token"));
        assertEquals("t1", answers.get(0).get("ssoToken"));
        assertEquals("mars", answers.get(0).get("channel"));
        assertEquals("2.7.2", answers.get(0).get("appVersion"));

        App.getInstance().delayInit();
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        // Called with an activity instead of the application, because openLogin finishes its
        // caller and starts the login page from it.
        IntellijCall.create("mainReceiver_268V", "openLogin").call(front);
        assertTrue(front.isFinishing());
        // The login page is recognised only by a fragment of the started intent's URI.
        assertTrue(shadowOf(front).getNextStartedActivity().toUri(0).contains("h5_lanvitor_26124"));
    }

    @Test
    public void barHeightAnswersTheBarsInDp() {
        IntellijCall.create("webview_268V", "barHeight").call(app, answers::add);
        assertEquals(48, answers.get(0).get("titleBarHeight"));
        // Only a floor is checked for the tab bar, unlike the title bar's exact 48.
        assertTrue((Integer) answers.get(0).get("tabBarHeight") >= 50);
    }

    @Test
    public void thirdMapOpensAnInstalledMapAppElseTheWebMap() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // No map app is installed yet, so open falls back to a web marker link with longitude
        // before latitude and the poiName as name.
        IntellijCall.create("thirdMap_268V", "open").put("longitude", "116.4").put("latitude", "39.9").put("poiName", "Shop")
                .call(page);
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals("https://uri.amap.com/marker?position=116.4,39.9&name=Shop&src=com.lanvitor.mars", web.getDataString());

        // Registering this package name on the shadow package manager makes the map app appear
        // installed for the second call.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baidu);
        IntellijCall.create("thirdMap_268V", "open").put("longitude", "116.4").put("latitude", "39.9").put("poiName", "Shop")
                .call(page);
        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", map.getPackage());
        // The deep link puts latitude first, the reverse of the web link's order.
        assertTrue(map.getDataString().startsWith("baidumap://map/marker?location=39.9,116.4"));
    }
}
