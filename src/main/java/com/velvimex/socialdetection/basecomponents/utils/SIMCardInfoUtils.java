/*
 * Returns the device maker and model from android.os.Build.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.os.Build;

public class SIMCardInfoUtils {
    public static String getVendor() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }
}
