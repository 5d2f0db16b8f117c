/*
 * Decides whether the device should offer pinned desktop widgets, based on the lowercased
 * manufacturer string. On devices where isXiaoMi is true, it asks a content provider and caches
 * the answer for the life of the process in a three-state static field. It also reads one app-op
 * mode through reflection and opens this app's system settings page.
 */
package com.lanvitor.mars.widgets.desktop.net;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.lang.reflect.Method;

public class Permissions {
    /**
     * Computed once when the class loads; contains() is used, so any manufacturer string that
     * includes the substring matches.
     */
    private static final String MARK = Build.MANUFACTURER.toLowerCase();
    /**
     * Starts false; while it is false, isModelSupport returns false for isXiaoMi devices without
     * querying the provider.
     */
    private static boolean isXiaomiPinSupport = false;
    /**
     * Cache state: equal to miuisupport_nocheck (0) until the first query, then miuisupport_false
     * (1) or miuisupport_true (2). It is never reset.
     */
    private static int miuisupport = 0x00000000;
    private static int miuisupport_nocheck = 0x00000000;
    private static int miuisupport_false = 0x00000001;
    private static int miuisupport_true = 0x00000002;


    /**
     * Has an empty body; calling it only triggers class initialization, which computes MARK.
     */
    public static void init() {
    }

    public static boolean isXiaoMi() {
        return MARK.contains("xiaomi");
    }

    public static boolean isVIVO() {
        return MARK.contains("vivo");
    }

    public static boolean isGlobalPinSupport() {
        // 全局放开
        return true;
    }

    /**
     * The isXiaoMi check comes first, so a manufacturer string matching both substrings follows
     * the isXiaoMi branch. Any device that matches neither returns true.
     */
    public static boolean isModelSupport(Context context) {
        if (isXiaoMi()) {
            if (isXiaomiPinSupport) {
                return isMiuiWidgetDetailPageSupported(context);
            }
            return false;
        }
        if (isVIVO()) {
            return false;
        }
        return true;
    }

    public static boolean isMiuiWidgetDetailPageSupported(Context context) {
        if (!isXiaoMi()) {
            return false;
        }
        // After the first query, the cached answer is returned without calling the provider, so a
        // later change on the device is not seen until the process restarts.
        if (miuisupport != miuisupport_nocheck) {
            return miuisupport == miuisupport_true;
        }
        Uri uri = Uri.parse("content://com.miui.personalassistant.widget.external");
        // A thrown exception records false as well, so a failed call is cached the same way as a
        // negative answer.
        try {
            Bundle bundle = context.getContentResolver().call(uri, "isMiuiWidgetDetailPageSupported", null, null);
            if (bundle != null) {
                // A missing key reads as false, and a null bundle also records false.
                miuisupport = bundle.getBoolean("isMiuiWidgetDetailPageSupported") ? miuisupport_true : miuisupport_false;
            } else {
                miuisupport = miuisupport_false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            miuisupport = miuisupport_false;
        }
        return miuisupport == miuisupport_true;
    }

    /**
     * Calls the hidden checkOpNoThrow(op, uid, package) through reflection with op 10017. A null
     * result, mode "0" or mode "5" gives true; "1" or any other mode gives false. For example, a
     * mode of 5 returns true. Any reflection failure is printed and gives false.
     */
    public static boolean checkOnMIUI(Context context) { // 单个权限的检测
        try {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            String pkg = context.getApplicationContext().getPackageName();
            int uid = context.getApplicationInfo().uid;
            Class appOpsManagerClass = Class.forName(AppOpsManager.class.getName());
            Method method = appOpsManagerClass.getDeclaredMethod("checkOpNoThrow", new Class[]{int.class, int.class, String.class});
            Object object = method.invoke(appOpsManager, 10017, uid, pkg);
            if (object == null) {
                return true;
            }
            String mode = object.toString();
            switch (mode) {
                case "0":
                    return true;
                case "1":
                    return false;
                case "5":
                    return true;
                default:
                    return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static void goToSettings(Context context) {
        Intent intent = new Intent();
        // Above LOLLIPOP it opens this package's app details page through a package: URI; at
        // exactly LOLLIPOP it opens the general application settings screen.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction("android.settings.APPLICATION_SETTINGS");
        }
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
