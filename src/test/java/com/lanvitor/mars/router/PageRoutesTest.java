/*
 * Calls the home_page, detail and list routes from a plain activity and inspects the intent each
 * route starts: its target class, its extras and its flags.
 */
package com.lanvitor.mars.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.mars.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PageRoutesTest {

    private final Activity page = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void homePageRouteBringsBackTheHomeScreenWithItsTarget() {
        IntellijCall.create("home_page", "open").put("target", "car").put("action", "refresh").call(page);
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("car", home.getStringExtra("target"));
        assertEquals("refresh", home.getStringExtra("action"));
        // FLAG_ACTIVITY_CLEAR_TOP is set, so an existing home screen is brought back instead of a
        // second one being stacked.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void carDetailOpensTheCarPage() {
        // The detail url is built from the H5Page host, so the host is fixed first. objCode car
        // with recordId c7 becomes carId=c7 in the url.
        SCConfig.with().getHostMap().put("H5Page", "http://h5.test");
        IntellijCall.create("detail", "open").put("objCode", "car").put("recordId", "c7").call(page);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(JarvisWebviewActivity.class.getName(), detail.getComponent().getClassName());
        // Searches the whole extras string, so the test does not depend on which key holds the
        // url.
        assertTrue(detail.getExtras().toString().contains("http://h5.test/projects/Mars_WEB/mars-h5-business/#/car/detail?carId=c7"));
    }

    @Test
    public void listOpensTheRnListWithItsValuesAsProps() {
        Map<String, String> element = new HashMap<>();
        element.put("keyword", "Audi A4");
        IntellijCall.create("list", "open").put("objCode", "order").put("element", element)
                .put("type", "on sale").put("withAction", "add").call(page);
        // The route packs its parameters into one serializable props map under
        // RNManager.EXTRA_PROPS. objCode order maps to route /Order/List, and element is kept as a
        // nested map.
        Map<?, ?> props = (Map<?, ?>) shadowOf(page).getNextStartedActivity().getSerializableExtra(RNManager.EXTRA_PROPS);
        assertEquals("/Order/List", props.get("route"));
        assertEquals("on sale", props.get("type"));
        assertEquals("add", props.get("withAction"));
        assertEquals("Audi A4", ((Map<?, ?>) props.get("element")).get("keyword"));
    }
}
