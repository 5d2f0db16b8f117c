/*
 * Checks that a route URL carrying a module name and URL-encoded JSON props launches
 * MarsReactActivity, and that this activity reports the module as its main component and the props
 * as launch options, nested objects included. It also ties the React Native host's instance to the
 * activity's life: the instance must exist once the activity is set up and be gone after the
 * controller destroys it.
 */
package com.lanvitor.android.sdk.naughty.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.mars.rn.MarsReactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RNOpenRouteTest {

    @Test
    public void openRouteStartsMarsReactActivityWithModuleAndProps() {
        Application app = RuntimeEnvironment.getApplication();
        // The props JSON is percent-encoded with Uri.encode so its braces and quotes travel as one
        // query value; the nested filter object is what the test later reads back as a Map.
        Router.parse("mars://open/reactnative?module=CarList&props="
                + Uri.encode("{\"city\":\"Hangzhou\",\"filter\":{\"age\":3}}")).call(app);

        // The router only records the start intent, so the activity is built by hand from that
        // same intent to receive its extras.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MarsReactActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<MarsReactActivity> controller = Robolectric.buildActivity(MarsReactActivity.class, intent).setup();
        MarsReactActivity activity = controller.get();
        assertEquals("CarList", activity.getMainComponentName());
        Bundle options = activity.getLaunchOptions();
        assertEquals("Hangzhou", options.getString("city"));
        // The value is compared with the boxed Integer 3, so the JSON number must come back as an
        // Integer, not as a Long or Double.
        assertEquals(3, ((Map<?, ?>) options.getSerializable("filter")).get("age"));
        assertTrue(RNManager.getInstance().getReactNativeHost(app).hasInstance());

        // Destroying the last React activity is expected to release the host's instance, which the
        // next assertion checks.
        controller.destroy();
        assertFalse(RNManager.getInstance().getReactNativeHost(app).hasInstance());
    }
}
