/*
 * Stores and reads single String, boolean and int values in one private SharedPreferences file
 * named by SP_NAME. Every call fetches the preferences again from Prome.getContext(), so nothing
 * is cached between calls.
 */
package com.lanvitor.android.sdk.prome.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bonree.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.android.sdk.prome.Prome;

public class PreferenceUtils {

    /**
     * All six methods share this one file, so the three value types share one key space; reading a
     * key with a getter of a different type than it was stored with makes SharedPreferences throw
     * a ClassCastException.
     */
    private static final String SP_NAME = "Prome";

    public static void put(String key, String value) {
        Object object = Prome.getContext();
        SharedPreferences sp;
        // A Context obtains its preferences through XMLParseInstrumentation.getSharedPreferences,
        // with the same file name and private mode.
        if (object instanceof Context) {
            sp = XMLParseInstrumentation.getSharedPreferences((Context) object, SP_NAME, Context.MODE_PRIVATE);
        } else {
            sp = ((Context) object).getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getString right after this sees the new value, but no success or failure is reported.
        sp.edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        Object object = Prome.getContext();
        SharedPreferences sp;
        if (object instanceof Context) {
            sp = XMLParseInstrumentation.getSharedPreferences((Context) object, SP_NAME, Context.MODE_PRIVATE);
        } else {
            sp = ((Context) object).getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        // Same storage path as the String overload; only the typed setter differs.
        sp.edit().putBoolean(key, value).apply();
    }

    public static void put(String key, int value) {
        Object object = Prome.getContext();
        SharedPreferences sp;
        if (object instanceof Context) {
            sp = XMLParseInstrumentation.getSharedPreferences((Context) object, SP_NAME, Context.MODE_PRIVATE);
        } else {
            sp = ((Context) object).getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        Object object = Prome.getContext();
        SharedPreferences sp;
        if (object instanceof Context) {
            sp = XMLParseInstrumentation.getSharedPreferences((Context) object, SP_NAME, Context.MODE_PRIVATE);
        } else {
            sp = ((Context) object).getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        // Returns defaultValue when the key has never been stored.
        return sp.getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        Object object = Prome.getContext();
        SharedPreferences sp;
        if (object instanceof Context) {
            sp = XMLParseInstrumentation.getSharedPreferences((Context) object, SP_NAME, Context.MODE_PRIVATE);
        } else {
            sp = ((Context) object).getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        Object object = Prome.getContext();
        SharedPreferences sp;
        if (object instanceof Context) {
            sp = XMLParseInstrumentation.getSharedPreferences((Context) object, SP_NAME, Context.MODE_PRIVATE);
        } else {
            sp = ((Context) object).getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp.getInt(key, defaultValue);
    }

}
