/*
 * Reports whether the device's available memory, as read from the system activity service, has
 * dropped below a caller-given threshold in megabytes.
 */
package com.velvimex.socialdetection.cameras.utils;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryUtils {

    /**
     * True when the system has less than the given megabytes of memory available.
     */
    public static boolean isUnAvailable(Context context, int megabytes) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // The long literals keep the product in long arithmetic, so large thresholds cannot
        // overflow an int. For example, 100 becomes 104,857,600 bytes.
        return info.availMem < megabytes * 1024L * 1024L;
    }
}
