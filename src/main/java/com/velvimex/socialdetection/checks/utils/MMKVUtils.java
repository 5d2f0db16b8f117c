/*
 * Wraps one MMKV key-value store opened under a fixed ID for string values. init must run before
 * encode, decodeString or remove, because those use the static kv that only init assigns and would
 * otherwise throw a NullPointerException.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class MMKVUtils {
    private static MMKV kv;

    public static void init(Context context) {
        MMKV.initialize(context);
        kv = MMKV.mmkvWithID("jc_sdk_kv");
    }

    public static void encode(String key, String value) {
        kv.encode(key, value);
    }

    public static String decodeString(String key, String defaultValue) {
        return kv.decodeString(key, defaultValue);
    }

    public static void remove(String key) {
        kv.remove(key);
    }
}
