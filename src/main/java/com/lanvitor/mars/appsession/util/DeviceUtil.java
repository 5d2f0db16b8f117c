/*
 * Static helpers for device and manifest facts: the device model comes from Build, and manifest
 * meta-data values are read through the PackageManager.
 */
package com.lanvitor.mars.appsession.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceUtil {

    public static String getDeviceModelName() {
        return Build.MODEL;
    }

    /**
     * Reads a meta-data value of the application from the manifest; "" when absent or unreadable.
     */
    public static String getConfiguration(Context context, String key, boolean isString) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || !info.metaData.containsKey(key)) {
                return "";
            }
            // With isString, Bundle.getString yields null for a value that is not a String.
            // Otherwise String.valueOf turns any stored value into text, so an integer 5 becomes
            // "5".
            return isString ? info.metaData.getString(key) : String.valueOf(info.metaData.get(key));
        } catch (Exception e) {
            return "";
        }
    }
}
