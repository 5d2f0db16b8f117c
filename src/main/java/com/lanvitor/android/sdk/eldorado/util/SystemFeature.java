/*
 * Answers two device questions: whether the device declares telephony hardware, and whether the
 * app sees external storage in scoped mode.
 */
package com.lanvitor.android.sdk.eldorado.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

public class SystemFeature {
    public static boolean isTelephonySupported(Context context) {
        final Context appContext = context.getApplicationContext();
        final PackageManager packageManager = appContext.getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static boolean isExternalStorageScoped() {
        // Scoped storage starts with API 29, the first level where isExternalStorageLegacy exists,
        // so older devices report false before that call is reached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        return !Environment.isExternalStorageLegacy();
    }
}
