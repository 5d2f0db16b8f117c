/*
 * Reads display metrics from either a given context or, when null, the context held by
 * SocialDetectionSdkInit. That fallback needs the SDK to be initialized before the no-argument
 * forms are called.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;

/**
 * Screen sizes and unit conversions; the no-argument forms read the SDK's application context.
 */
public class DeviceUtils {

    private static DisplayMetrics metrics(Context context) {
        // Every conversion goes through here, so a null context is always replaced by the SDK's
        // context.
        return (context != null ? context : SocialDetectionSdkInit.getInstance().getContext()).getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getScreenWidth(null);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(null);
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int dpTopx(Context context, float dp) {
        // applyDimension gives a float and the cast truncates it: 10 dp at density 2.75 gives 27,
        // one less than BitmapUtil.dip2px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
    }

    public static int dp2px(float dp) {
        return dpTopx(null, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpTopx(context, dp);
    }

    public static int pxTodp(Context context, float px) {
        // Rounds to the nearest unit: 55 px at density 2.75 is 20.0, and adding 0.5 still gives
        // 20.
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int pxTosp(Context context, float px) {
        // scaledDensity includes the user's font-size setting, so the result changes when that
        // setting changes.
        return (int) (px / metrics(context).scaledDensity + 0.5f);
    }

    public static float measureTextViewWidth(TextView textView) {
        // Measures the whole text as one line in the view's current paint; padding and line
        // wrapping are not counted.
        return textView.getPaint().measureText(textView.getText().toString());
    }
}
