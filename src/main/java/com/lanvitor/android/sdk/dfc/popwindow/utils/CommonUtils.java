/*
 * Screen size, URL check and cache cleanup helpers of the pop-up SDK.
 */
package com.lanvitor.android.sdk.dfc.popwindow.utils;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.WindowManager;

import java.io.File;
import java.util.Set;

public class CommonUtils {

    /**
     * The whole screen in pixels, bars included; null when the window service is not there.
     */
    public static Point getRealScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return null;
        }
        Point point = new Point();
        // getRealSize includes the system bars, unlike getSize.
        windowManager.getDefaultDisplay().getRealSize(point);
        return point;
    }

    public static boolean checkUrl(String url) {
        // A null or empty url fails before the pattern runs, and the whole string must match.
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * Deletes every file under dir that is not in keep, with its preference entry (the file name
     * without its extension).
     */
    public static void clearUselessFile(String dir, Set<String> keep) {
        // A missing, unreadable or non-directory path gives null, and then nothing is done.
        File[] files = TextUtils.isEmpty(dir) ? null : new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Subdirectories are cleared recursively but are never deleted themselves.
                clearUselessFile(f.getAbsolutePath(), keep);
            } else if (!keep.contains(f.getAbsolutePath()) && f.delete()) {
                String name = f.getName();
                int pos = name.lastIndexOf(".");
                // "abc.png" gives the key "abc", while ".cache" has its dot at 0 and keeps its
                // whole name. Prefs must have been built first.
                Prefs.remove(pos > 0 ? name.substring(0, pos) : name);
            }
        }
    }
}
