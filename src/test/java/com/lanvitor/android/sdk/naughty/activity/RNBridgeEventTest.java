/*
 * Tests the React Native bridge. MarsReactActivity is started so that RNManager's host builds a
 * React context. A route call made through the send-event module comes back as an emitted JS
 * event, read by a receiver set on that context. transData is also checked: it turns a map into a
 * route query string.
 */
package com.lanvitor.android.sdk.naughty.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.mars.rn.MarsReactActivity;
import com.lanvitor.mars.rn.SCCBridgeOldPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RNBridgeEventTest {

    @Test
    public void sendEventBridgeRoutesAndPostsTheResultToJs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The component name must be set before the activity starts, so the host has something to
        // load.
        RNManager.getInstance().setComponentName("Home").setProps(null);
        Robolectric.buildActivity(MarsReactActivity.class, MarsReactActivity.newIntent(app)).setup();
        // The context exists only because the activity above was built. Without it this would be
        // null.
        ReactApplicationContext context = RNManager.getInstance().getReactNativeHost(app).getCurrentReactContext();
        final Map<String, Object> received = new HashMap<>();
        // Every event emitted to JS is captured here. The second event would overwrite the first.
        context.setJSEventReceiver((name, data) -> {
            received.put("name", name);
            received.put("data", ((WritableMap) data).toHashMap());
        });

        // the JS side calls the module that App's package registered, by its JS name
        NativeModule module = context.getNativeModule(new SCCBridgeOldPackage().createNativeModules(context).get(0).getClass());
        assertEquals("SCCRNModuleSendEventBridge", module.getName());
        WritableMap params = Arguments.createMap();
        params.putString("protocol", "mars://get/barHeight");
        params.putString("tag", "t1");
        // moduleSendEvent takes a ReadableMap, so it is looked up with that parameter type.
        java.lang.reflect.Method call = module.getClass().getMethod("moduleSendEvent", com.facebook.react.bridge.ReadableMap.class);
        call.setAccessible(true);
        call.invoke(module, params);
        ShadowLooper.idleMainLooper();

        assertEquals("SCCRNModuleEventEmitter", received.get("name"));
        Map<?, ?> data = (Map<?, ?>) received.get("data");
        assertEquals("mars://get/barHeight", data.get("protocol"));
        assertEquals("t1", data.get("tag"));
        // The route's result is merged into the event along with the protocol and the tag sent in,
        // so JS can match the answer to its call.
        assertTrue(data.containsKey("statusBarHeight"));
    }

    @Test
    public void transDataMakesTheRouteQuery() {
        WritableMap data = Arguments.createMap();
        // An empty map gives an empty string, not a lone "?".
        assertEquals("", RNManager.transData(data));
        data.putString("name", "a b");
        // Values are percent-encoded, so the space becomes %20, not "+".
        assertEquals("?name=a%20b", RNManager.transData(data));
    }
}
