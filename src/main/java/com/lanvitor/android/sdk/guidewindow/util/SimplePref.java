/*
 * Wraps a private SharedPreferences file of the SDK host application, caching one instance while
 * callers keep asking for the same name. put and remove stage changes on one editor and return
 * this for chaining; nothing is written until apply, and each Ex variant stages and applies in one
 * call. Reads go straight to the preferences, so staged but unapplied changes are not visible to
 * get calls.
 */
package com.lanvitor.android.sdk.guidewindow.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvitor.android.sdk.sdkbase.Sdk;

public class SimplePref {
    private static SimplePref sSimplePref;
    private static String sLastPrefName;

    public static SimplePref getInstance(String prefName) {
        // A new instance replaces the cached one whenever the name differs from the last one asked
        // for; alternating names A, B, A builds three instances, and the edits an old instance
        // staged without applying are lost.
        if (sLastPrefName == null || !sLastPrefName.equals(prefName) || sSimplePref == null) {
            sSimplePref = new SimplePref(getPref(prefName));
        }
        sLastPrefName = prefName;
        return sSimplePref;
    }

    public static SharedPreferences getPref(String prefName) {
        return Sdk.getHostInfo().getApplication().getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    private SharedPreferences mPref;
    private SharedPreferences.Editor mEditor;

    public SimplePref(SharedPreferences pref) {
        mPref = pref;
        // One editor is created here and shared by every put and remove on this instance.
        mEditor = pref.edit();
    }

    public void apply() {
        // Editor.apply updates the in-memory values at once and writes to disk in the background.
        mEditor.apply();
    }

    public SimplePref remove(String key) {
        mEditor.remove(key);
        return this;
    }

    public void removeEx(String key) {
        remove(key).apply();
    }

    public SimplePref put(String key, boolean value) {
        mEditor.putBoolean(key, value);
        return this;
    }

    public void putEx(String key, boolean value) {
        put(key, value).apply();
    }

    public SimplePref put(String key, int value) {
        mEditor.putInt(key, value);
        return this;
    }

    public void putEx(String key, int value) {
        put(key, value).apply();
    }

    public SimplePref put(String key, String value) {
        mEditor.putString(key, value);
        return this;
    }

    public void putEx(String key, String value) {
        put(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPref.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return mPref.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return mPref.getString(key, defaultValue);
    }

}
