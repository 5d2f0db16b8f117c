/*
 * Exercises the callPhone and thirdMap routes. The packages installed on the shadow package
 * manager decide which path thirdMap takes. With no map app installed it opens a web marker page
 * with no package set, with exactly one it targets that app, and with two or more it shows a popup
 * listing them. The popup test taps a row, then checks the chosen app's intent, that the popup has
 * closed and that the window alpha is back at 1.
 */
package com.lanvitor.mars.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.mars.R;
import com.lanvitor.mars.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneAndMapRoutesTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Registers a bare PackageInfo, which is enough for the package manager to report the package
     * as installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /**
     * Every map test uses these coordinates. The web URL lists them as longitude,latitude
     * (121.4,31.2), while both app URIs checked below list latitude first (31.2,121.4).
     */
    private void openMap() {
        IntellijCall.create("thirdMap", "open").put("longitude", "121.4").put("latitude", "31.2")
                .put("poiName", "Shop").call(activity);
    }

    @Test
    public void callPhoneDialsTheNumberAtOnce() {
        IntellijCall.create("callPhone", "open").put("phoneNumber", "10086").call(activity);
        Intent call = shadowOf(activity).getNextStartedActivity();
        // The route starts ACTION_CALL with the number as a tel: URI, rather than a dialer screen.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
    }

    @Test
    public void thirdMapOpensTheWebMapWithoutAppsAndTheOnlyAppDirectly() {
        openMap();
        Intent web = shadowOf(activity).getNextStartedActivity();
        // With no map app installed, the intent names no package, so the system chooses the
        // handler for the https address.
        assertNull(web.getPackage());
        assertEquals("https://uri.amap.com/marker?position=121.4,31.2&name=Shop&src=com.lanvitor.mars", web.getDataString());

        // The package is installed after the first call, so the second call sees exactly one map
        // app and the route goes straight to it.
        install("com.baidu.BaiduMap");
        openMap();
        Intent baidu = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        assertTrue(baidu.getDataString().startsWith("baidumap://map/marker?location=31.2,121.4&title=Shop"));
    }

    @Test
    public void thirdMapLetsTheUserPickAmongInstalledApps() {
        install("com.tencent.map");
        install("com.autonavi.minimap");
        openMap();
        // With two apps installed, the route shows a popup instead of starting an activity, and
        // the application shadow returns it as the latest popup.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        LinearLayout maps = popup.getContentView().findViewById(R.id.ll_map);
        // One row and one divider an app, in MapEnum order.
        assertEquals(4, maps.getChildCount());
        assertEquals("高德地图", ((TextView) maps.getChildAt(0)).getText().toString());

        // Children 1 and 3 are dividers, so child 2 is the second app's row. Tapping it must
        // launch com.tencent.map.
        Touch.tap(maps.getChildAt(2));
        Intent tencent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.map", tencent.getPackage());
        assertTrue(tencent.getDataString().startsWith("qqmap://map/marker?marker=coord:31.2,121.4;title:Shop"));
        // After the tap the popup must no longer be showing, and the window alpha must be exactly
        // 1.0, since the delta is 0.
        assertTrue(!popup.isShowing());
        assertEquals(1.0f, activity.getWindow().getAttributes().alpha, 0f);
    }
}
