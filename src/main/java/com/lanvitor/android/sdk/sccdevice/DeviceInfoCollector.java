/*
 * Static readers of android.os.Build values plus a fixed OS name, with no caching and no
 * permission needed.
 */
package com.lanvitor.android.sdk.sccdevice;

import android.content.Context;
import android.os.Build;

/**
 * Facts of the device the app runs on.
 */
public final class DeviceInfoCollector {

    public static String getOsName() {
        // Always the literal android, never read from the system.
        return "android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * The brand the user knows the phone by, e.g. "Xiaomi".
     */
    public static String getDeviceName(Context context) {
        return Build.BRAND;
    }
}
