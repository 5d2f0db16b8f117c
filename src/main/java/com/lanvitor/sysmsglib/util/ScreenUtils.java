/*
 * Reports the status bar height as the top of the window's visible frame, and decides whether the
 * display counts as full screen by comparing height to width against 1.97. The height used is an
 * "appHeight" value read from the display metrics through a Gson round trip, with the real pixel
 * height as the fallback.
 */
package com.lanvitor.sysmsglib.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class ScreenUtils {
	public static int getStatusBarHeight(Activity activity){
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return  frame.top;
	}

	public static boolean isFullScreenDevice(Activity activity) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return false;
		}
		Window window = activity.getWindow();
		if (window == null) {
			return false;
		}
		WindowManager wm = window.getWindowManager();
		if (wm == null) {
			return false;
		}
		Display display = wm.getDefaultDisplay();
		if (display == null) {
			return false;
		}
		DisplayMetrics displayMetrics = new DisplayMetrics();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealMetrics(displayMetrics);
		} else {
			return false;
		}
		// Serializing the metrics to JSON and back exposes their fields by name. If "appHeight" is
		// absent, map.get returns null and unboxing it in the division throws, which lands in the
		// catch.
		Gson gson = new Gson();
		Map map;
		try {
			map = gson.fromJson(gson.toJson(displayMetrics),
					new TypeToken<Map<String, Double>>() {
					}.getType());
			Double appHeight = (Double) map.get("appHeight");			
			double proportion = appHeight / 1.0 / displayMetrics.widthPixels;
			// For example, 2340 over 1080 gives about 2.17 and returns true, while 1920 over 1080
			// gives about 1.78 and returns false.
			if (proportion < 1.97f) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			// fall back to the real height when "appHeight" is unavailable
			int width = displayMetrics.widthPixels;
			// A zero width returns false before it is used as a divisor.
			if (width == 0) {
				return false;
			}
			double proportion = displayMetrics.heightPixels / 1.0 / width;
			if (proportion < 1.97f) {
				return false;
			} else {
				return true;
			}
		}
	}
}
