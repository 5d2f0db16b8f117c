/*
 * Looks up the host app's name, icon, version name, version code, package name and manifest
 * meta-data through PackageManager. Apart from the meta-data lookup, each getter keeps its result
 * in a static field, so the first successful call fixes the value for the rest of the process and
 * later calls, with any Context, return it without asking PackageManager again. A value counts as
 * missing while its field is null or empty (or, for the version code, zero or below), so failed
 * lookups are simply retried on the next call.
 */
package com.lanvitor.android.sdk.eldorado.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.Objects;

public class AppPackage {
    private static String packageName;
    private static String versionName;
    private static int versionCode;
    private static Bitmap appIcon;
    private static String appName;

    /**
     * If the label lookup throws, this returns null and caches nothing; String.valueOf turns the
     * label CharSequence into a plain String for the cache.
     */
    public static String getAppName(Context context) {
        Objects.requireNonNull(context);
        if (TextUtils.isEmpty(AppPackage.appName)) {
            try {
                final PackageManager packageManager = context.getPackageManager();
                final ApplicationInfo applicationInfo = context.getApplicationInfo();
                final Object label = packageManager.getApplicationLabel(applicationInfo);

                AppPackage.appName = String.valueOf(label);
                return AppPackage.appName;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return AppPackage.appName;
    }

    public static Bitmap getAppIcon(Context context) {
        Objects.requireNonNull(context);
        if (AppPackage.appIcon == null) {
            ApplicationInfo ai = null;
            PackageManager pm = null;
            try {
                pm = context.getApplicationContext().getPackageManager();
                ai = pm.getApplicationInfo(context.getPackageName(), 0);
            } catch (final PackageManager.NameNotFoundException ignored) {
            }
            final Drawable icon = pm.getApplicationIcon(ai);
            // Icons that are already bitmap-backed are cached directly without redrawing.
            if (icon instanceof BitmapDrawable) {
                final BitmapDrawable bd = (BitmapDrawable) icon;
                AppPackage.appIcon = bd.getBitmap();
            } else {
                // Drawables without an intrinsic size report -1, for example a plain color
                // drawable, so Math.max(1, ...) gives a 1x1 bitmap instead of a size createBitmap
                // would reject.
                final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
                        Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(bitmap);
                // The bounds must cover the canvas before draw, otherwise the drawable paints into
                // its default empty bounds and the bitmap stays blank.
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
                AppPackage.appIcon = bitmap;
            }
        }
        return AppPackage.appIcon;
    }

    public static String getVersionName(Context context) {
        Objects.requireNonNull(context);
        if (TextUtils.isEmpty(AppPackage.versionName)) {
            try {
                final PackageManager packageManager = context.getPackageManager();
                final PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                AppPackage.versionName = packageInfo.versionName;
                return AppPackage.versionName;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return AppPackage.versionName;
    }

    public static int getVersionCode(Context context) {
        Objects.requireNonNull(context);
        // Zero doubles as "not loaded", so if the lookup fails the method returns 0 and tries
        // again on the next call.
        if (AppPackage.versionCode <= 0) {
            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                AppPackage.versionCode = info.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return AppPackage.versionCode;
    }

    /**
     * There is no cache and no null check on the context: every call rereads the manifest
     * meta-data with GET_META_DATA and converts the value for the key to a String, so a numeric
     * entry such as 42 comes back as "42"; a failed lookup is logged and gives null.
     */
    public static String getApplicationMetadata(Context context, String name) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = applicationInfo.metaData.get(name);
            return String.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getPackageName(Context context) {
        Objects.requireNonNull(context);
        // The name comes from the application context, and unlike the other cached getters there
        // is no try block around it.
        if (TextUtils.isEmpty(AppPackage.packageName)) {
            final Context applicationContext = context.getApplicationContext();
            AppPackage.packageName = applicationContext.getPackageName();
        }
        return AppPackage.packageName;
    }
}
