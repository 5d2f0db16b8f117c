/*
 * Stand-in for blankj utilcode 1.2x ActivityUtils: starts an activity from the application.
 */
package com.blankj.utilcode.util;

import android.content.Intent;

public final class ActivityUtils {

    public static void startActivity(Intent intent) {
        // Always starts from the application in a new task, where utilcode starts from the top
        // activity when there is one and adds no flag then.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
