/*
 * Keeps one process-wide OnStatListener in a static field; init and setListener both replace it,
 * and getListener returns the last one stored, or null before any call.
 */
package com.wellevio.android.sdk.utils;

import java.util.Map;

public class LBQHtmlContainerUtils {

    private static OnStatListener listener;

    public static void init(OnStatListener listener) {
        setListener(listener);
    }

    public static OnStatListener getListener() {
        return listener;
    }

    public static void setListener(OnStatListener listener) {
        LBQHtmlContainerUtils.listener = listener;
    }

    /**
     * Supplies a host string plus device and user key-value maps.
     */
    public interface OnStatListener {

        /*
         * 获取JSHOST
         * */
        String getExportZongHost();

        Map<String, String> getDeviceInfo();

        Map<String, String> getUserInfo();

    }
}
