/*
 * Exposes to React Native JavaScript, under the name SCCRNISNotificationEnabledBridge, a check of
 * whether the app's notifications are enabled, answered through a callback.
 */
package com.lanvitor.android.sdk.naughty.module;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

/**
 * 判断推送通知是否打开
 */
public class SCCRNISNotificationEnabledBridgeModule extends ReactContextBaseJavaModule {
    private Context reactContext;

    public SCCRNISNotificationEnabledBridgeModule(ReactApplicationContext context) {
        super(context);
        this.reactContext = context;
    }

    @ReactMethod
    public void isNotificationEnabled(Callback callback) {
        boolean isNotificationEnabled = false;
        // Any exception from the system lookup leaves the result false, so the callback is still
        // invoked with a map.
        try {
            isNotificationEnabled = NotificationManagerCompat.from(reactContext).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        WritableMap map = Arguments.createMap();
        map.putBoolean("isNotificationEnabled", isNotificationEnabled);
        // Called with null as the first argument and a map holding the boolean
        // isNotificationEnabled as the second.
        callback.invoke(null, map);
    }

    @Override
    public String getName() {
        return "SCCRNISNotificationEnabledBridge";
    }
}
