/*
 * Static helpers that throttle repeated clicks and tab changes, read the app's version name, and
 * check or clean user-entered text.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;

import java.util.regex.Pattern;

public class DisplayUtil {
    /**
     * Starts at 0, so the first call always returns false.
     */
    private static long lastClickTime;

    /**
     * True for a second click within 500 ms of the last one.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        // The timestamp moves on every call, even a rejected one. Clicks at 0, 400 and 800 ms are
        // then all fast after the first, so steady tapping stays blocked.
        lastClickTime = now;
        return fast;
    }

    private static long lastClickTime1000;

    /**
     * True for a click within 1000 ms of the last one.
     */
    public static synchronized boolean isFastDoubleClick1000() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime1000 < 1000;
        // This is kept apart from lastClickTime, so the 500 ms and 1000 ms checks do not reset
        // each other.
        lastClickTime1000 = now;
        return fast;
    }

    private static long lastTabChangeTime;

    /**
     * True for a hall tab change within the given milliseconds of the last one.
     */
    public static synchronized boolean isFastHallTabChange(long interval) {
        long now = System.currentTimeMillis();
        // An interval of zero or less never counts as fast.
        boolean fast = now - lastTabChangeTime < interval;
        lastTabChangeTime = now;
        return fast;
    }

    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A missing package or a null versionName gives "", so callers never get null.
            return versionName == null ? "" : versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Mobile number: 11 digits starting with 1.
     */
    public static boolean checkPhoneNum(String num) {
        // "13800000000" matches. Twelve digits, a leading 0, a "+86" prefix or null do not.
        return num != null && Pattern.matches("^1\\d{10}$", num);
    }

    /**
     * Letters and digits only (a VIN's characters).
     */
    public static boolean checkEnterCondition(String text) {
        return text != null && Pattern.matches("^[A-Za-z0-9]+$", text);
    }

    public static String reduceSpecialCharacter(String text) {
        // Keeps ASCII letters, digits and the CJK range 4E00 to 9FA5, and drops everything else:
        // "A-1 b" becomes "A1b". Null passes through.
        return text == null ? null : text.replaceAll("[^A-Za-z0-9\\u4e00-\\u9fa5]", "");
    }
}
