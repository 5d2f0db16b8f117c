/*
 * Both event calls are forwarded unchanged to the first MobStat entry, so events from either entry
 * land in one store.
 */
package com.lanvitor.android.sdk.mobstat2.lib;

import java.util.Map;

/**
 * The second MobStat entry, used by newer SDK modules; it records into the same event store.
 */
public final class MobStat {

    public static void onEvent(String type) {
        com.lanvitor.android.sdk.mobstat.lib.MobStat.onEvent(type);
    }

    public static void onEvent(String type, Map<String, String> kv) {
        com.lanvitor.android.sdk.mobstat.lib.MobStat.onEvent(type, kv);
    }
}
