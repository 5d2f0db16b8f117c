/*
 * Helpers for runtime permissions and the camera. checkPermission returns true when every
 * permission is granted, and also below Android 6.0, where there are no runtime grants. Otherwise
 * it requests only the missing permissions and returns false, leaving the answer to the activity's
 * permission callback with the given request code. isCameraCanUse probes the legacy Camera API.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtils {
    /**
     * 检查权限的方法：有权限，返回true，无权限则进行授权
     */
    public static boolean checkPermission(Activity mActivity, String mPermissionName, int requestcode) {
        // A single permission is wrapped in a one-element array and checked the same way.
        return checkPermission(mActivity, new String[]{mPermissionName}, requestcode);
    }

    public static boolean checkPermission(Activity activity, String[] permissions, int requestcode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> needrequestpermission = new ArrayList<>();
            for (String s : permissions) {
                if (ContextCompat.checkSelfPermission(activity, s) != PackageManager.PERMISSION_GRANTED) {
                    needrequestpermission.add(s);
                }
            }

            if (needrequestpermission.size() > 0) {
                activity.requestPermissions(needrequestpermission.toArray(new String[needrequestpermission.size()]), requestcode);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }


    /**
     * 判断相机是否可用
     *
     * @return 可用返回true,否则返回false
     */
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            // The default camera is opened and its parameters are read and written back. Any
            // exception marks the camera unusable, including the NullPointerException raised when
            // open returns null on a device without a back camera. A camera that opened is always
            // released afterwards, so the probe does not keep it.
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }

        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }
}
