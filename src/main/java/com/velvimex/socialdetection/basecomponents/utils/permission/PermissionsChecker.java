/*
 * Reports whether any of the given permissions is currently denied to the app.
 */
package com.velvimex.socialdetection.basecomponents.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionsChecker {
    private final Context context;

    public PermissionsChecker(Context context) {
        // Using the application context means no Activity is held by the checker.
        this.context = context.getApplicationContext();
    }

    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            // Stops at the first denied permission. An empty list gives false, meaning nothing is
            // missing.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
