/*
 * Static helpers for runtime permissions. One checks for API 23 or later, and another collects the
 * permissions from a given list that are not yet granted. Two more accept an Activity, a platform
 * Fragment or an AndroidX Fragment, and return false or null for any other object. isEmpty treats
 * a null list like an empty one.
 */
package com.lanvitor.takephoto.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限工具类
 *
 */

public class PermissionUtils {

    /**
     * 判断当前系统是否超过Mallow，6.0
     *
     * @return
     */
    public static boolean isOverMallow() {
        // Activity.checkSelfPermission used below exists only from API 23, so callers check this
        // first.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 获取权限集中需要申请权限的列表
     *
     * @param permissions
     * @return
     */
    public static List<String> findDeniedPemissions(Activity activity, String... permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String perm : permissions) {
            // Keeps the input order and any duplicates; an empty argument list gives an empty
            // result.
            if (activity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * 是否需要向用户说明为何需要权限
     *
     * @param object
     * @param permission
     * @return
     */
    public static boolean shouldShowRequestPermission(Object object, String permission) {
        // An Activity is checked first; any other object type returns false.
        if (object instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale(
                    (Activity) object, permission);
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object)
                    .shouldShowRequestPermissionRationale(permission);
        } else if (object instanceof androidx.fragment.app.Fragment) {
            return ((androidx.fragment.app.Fragment) object)
                    .shouldShowRequestPermissionRationale(permission);
        }
        return false;
    }

    /**
     * 获取Activity
     *
     * @param object
     * @return
     */
    public static Activity getActivity(Object object) {
        if (object instanceof Activity) {
            return (Activity) object;
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        } else if (object instanceof androidx.fragment.app.Fragment) {
            return ((androidx.fragment.app.Fragment) object).getActivity();
        }
        // Also null for a fragment that is not attached, since Fragment.getActivity returns null
        // then.
        return null;
    }

    public static boolean isEmpty(List<String> deniedPermissionList) {
        // Lets callers treat a null result the same as an empty one.
        return null == deniedPermissionList || deniedPermissionList.size() == 0;
    }
}
