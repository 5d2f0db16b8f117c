/*
 * Before Android 6.0 (M) there is no runtime overlay check, so it reports true; later versions ask
 * Settings.
 */
package com.lanvitor.watchdog.service.helper;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class PermissionUtil {

    /** Whether the app may show the floating button over other apps. */
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
