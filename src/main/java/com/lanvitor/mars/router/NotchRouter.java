/*
 * Tells the caller whether the screen has a display cutout, answering with a map that holds a
 * single notch flag.
 */
package com.lanvitor.mars.router;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;

import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotchRouter {
    public static void haNotch(final Context context, final int callbackId) {
        // Cutout info exists only from Android P on, so older versions always get notch false. The
        // context is cast to Activity to reach its window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = ((Activity) context).getWindow();
            View decorView = window.getDecorView();

            // 视图可能尚未附加到窗口，延迟到布局完成后再读取 DisplayCutout
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> resultMap = new HashMap<String, Object>();
                    DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                    if (displayCutout != null) {
                        List<Rect> rects = displayCutout.getBoundingRects();
                        // A cutout counts as a notch only when it has at least one bounding
                        // rectangle; a null cutout or an empty list falls through to false.
                        if (rects != null && rects.size() != 0) {
                            resultMap.put("notch", true);
                            Router.invokeCallback(callbackId, resultMap);
                            return;
                        }
                    }
                    resultMap.put("notch", false);
                    Router.invokeCallback(callbackId, resultMap);
                }
            });

        } else {
            Map<String, Object> resultMap = new HashMap<String, Object>();
            resultMap.put("notch", false);
            Router.invokeCallback(callbackId, resultMap);
        }
    }
}
