/*
 * Passes the screen-width request on to the SDK's basecomponents DeviceUtils.
 */
package com.velvimex.core.base.utils;

/**
 * The core library's name for the screen metrics that the SDK's basecomponents DeviceUtils holds.
 */
public class DeviceUtils {

    public static int getScreenWidth() {
        return com.velvimex.socialdetection.basecomponents.utils.DeviceUtils.getScreenWidth();
    }
}
