package com.lanvitor.android.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts from anywhere, on the application context set by {@link #init}.
 */
public class ToastUtil {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void show(String message) {
        if (sContext != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(sContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(int resId) {
        if (sContext != null) {
            show(sContext.getString(resId));
        }
    }
}
