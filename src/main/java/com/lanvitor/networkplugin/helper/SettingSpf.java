/*
 * Keeps two display switches for the network plugin as booleans in one private preferences file
 * opened once per instance: whether to capture everything and whether to list newest entries
 * first.
 */
package com.lanvitor.networkplugin.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.bonree.sdk.agent.engine.external.XMLParseInstrumentation;

public class SettingSpf {
    private static String SP_CAPTURE_ALL = "capture_all";
    private static String SP_ORDER = "order";
    private static String SP_NAME = "netowrk_plugin_setting";

    private SharedPreferences sharedPreferences;

    SettingSpf(Context context) {
        sharedPreferences = context instanceof Context
                ? XMLParseInstrumentation.getSharedPreferences(context, SP_NAME, Context.MODE_PRIVATE)
                : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public boolean isCaptureAll() {
        // False until setCaptureAll has stored a value.
        return sharedPreferences.getBoolean(SP_CAPTURE_ALL, false);
    }

    public void setCaptureAll(boolean isCaptureAll) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SP_CAPTURE_ALL, isCaptureAll);
        // apply updates memory at once and writes to disk in the background, so no success result
        // is returned.
        editor.apply();
    }

    /**
     * 是否按照时间倒序展示
     */
    public boolean isLatestFirst() {
        // Defaults to true, so lists are newest first before any setting is saved.
        return sharedPreferences.getBoolean(SP_ORDER, true);
    }

    /**
     * 设置按照时间倒序展示
     */
    public void setLatestFirst(boolean isLatest) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SP_ORDER, isLatest);
        editor.apply();
    }
}
