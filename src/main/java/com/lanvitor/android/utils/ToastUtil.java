/*
 * Shows short toasts without a caller-supplied context. The context comes from init or, failing
 * that, from the host application reported by Sdk.getHostInfo(), and is cached once found.
 */
package com.lanvitor.android.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvitor.android.sdk.sdkbase.Sdk;

/**
 * Short toasts from anywhere, on the application context set by {@link #init}, else the host's.
 */
public class ToastUtil {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static Context context() {
        if (sContext == null && Sdk.getHostInfo() != null) {
            // Cached, so the host lookup runs only until a context is found.
            sContext = Sdk.getHostInfo().getApplication();
        }
        return sContext;
    }

    public static void show(String message) {
        if (context() != null && !TextUtils.isEmpty(message)) {
            // Empty messages are skipped; sContext is used directly because context() has just
            // filled it.
            Toast.makeText(sContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(int resId) {
        if (context() != null) {
            // Resolves the string, then goes through show(String), so an empty resource string
            // shows nothing.
            show(sContext.getString(resId));
        }
    }
}
