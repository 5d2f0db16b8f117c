/*
 * Forwards splash events to MobStat.
 */
package com.lanvitor.android.sdk.splash.util;

import android.text.TextUtils;

import com.lanvitor.android.sdk.mobstat2.lib.MobStat;

import java.util.Map;

public final class MobStatUtils {

    public static void addBury(final String type, Map<String, String> kv) {
        // A null or empty type is dropped silently; kv is passed on as given, including null.
        if (!TextUtils.isEmpty(type)) {
            MobStat.onEvent(type, kv);
        }
    }
}
