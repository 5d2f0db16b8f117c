/*
 * Stand-in for blankj utilcode 1.2x PermissionUtils: answers from the permissions the app holds now
 * (no request screen is shown). Groups are expanded to their permissions.
 */
package com.blankj.utilcode.util;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionUtils {

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    public interface OnRationaleListener {
        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    private final List<String> permissions = new ArrayList<>();
    private SimpleCallback callback;

    public static PermissionUtils permission(String... permissionsOrGroups) {
        PermissionUtils utils = new PermissionUtils();
        for (String name : permissionsOrGroups) {
            utils.permissions.addAll(expand(name));
        }
        return utils;
    }

    private static List<String> expand(String name) {
        switch (name) {
            case "android.permission-group.CAMERA":
                return Arrays.asList(Manifest.permission.CAMERA);
            case "android.permission-group.MICROPHONE":
                return Arrays.asList(Manifest.permission.RECORD_AUDIO);
            case "android.permission-group.LOCATION":
                return Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            case "android.permission-group.STORAGE":
                return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            default:
                return Arrays.asList(name);
        }
    }

    /** No request screen is shown here, so no rationale is ever due. */
    public PermissionUtils rationale(OnRationaleListener listener) {
        return this;
    }

    public PermissionUtils callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(Utils.getApp(), permission) != PackageManager.PERMISSION_GRANTED) {
                if (callback != null) {
                    callback.onDenied();
                }
                return;
            }
        }
        if (callback != null) {
            callback.onGranted();
        }
    }
}
