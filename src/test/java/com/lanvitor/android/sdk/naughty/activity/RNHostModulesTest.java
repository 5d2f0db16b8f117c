/*
 * Checks that the React host built by RNManager has both the notification module and the modules
 * of App's packages. The notification module's callback is checked for each setting: a null error
 * slot, then a map whose isNotificationEnabled matches the NotificationManager shadow.
 */
package com.lanvitor.android.sdk.naughty.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.WritableMap;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.module.SCCRNISNotificationEnabledBridgeModule;
import com.lanvitor.mars.rn.MarsReactActivity;
import com.lanvitor.mars.rn.SCCRNChangeXColorBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RNHostModulesTest {

    @Test
    public void hostRegistersTheModulesAndNotificationModuleAnswersTheSwitch() {
        Application app = RuntimeEnvironment.getApplication();
        RNManager.getInstance().setComponentName("Home").setProps(null);
        // The host creates its context only after this activity starts, and the module lookups
        // depend on that.
        Robolectric.buildActivity(MarsReactActivity.class, MarsReactActivity.newIntent(app)).setup();

        ReactNativeHost host = RNManager.getInstance().getReactNativeHost(app);
        SCCRNISNotificationEnabledBridgeModule module = host.getCurrentReactContext()
                .getNativeModule(SCCRNISNotificationEnabledBridgeModule.class);
        assertEquals("SCCRNISNotificationEnabledBridge", module.getName());
        // App's packages are on the same host
        assertEquals("SCCRNChangeXColorBridge",
                host.getCurrentReactContext().getNativeModule(SCCRNChangeXColorBridge.class).getName());

        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // A one-element array holds the callback arguments, since the lambda cannot assign a local
        // variable.
        final Object[][] answer = new Object[1][];
        module.isNotificationEnabled(args -> answer[0] = args);
        // Argument 0 is the error slot and is null. Argument 1 is the map with the result.
        assertNull(answer[0][0]);
        assertEquals(false, ((WritableMap) answer[0][1]).toHashMap().get("isNotificationEnabled"));

        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        // The module reads the setting on each call, so flipping the shadow changes the next
        // answer.
        module.isNotificationEnabled(args -> answer[0] = args);
        assertEquals(true, ((WritableMap) answer[0][1]).toHashMap().get("isNotificationEnabled"));
    }
}
