// Stand-in for Huawei HMS base's SystemUtils (served only from Huawei's own repository):
// the device check that the app's badge code asks.
package com.huawei.hms.android;

import android.os.Build;

public class SystemUtils {

    public static boolean isHuawei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
