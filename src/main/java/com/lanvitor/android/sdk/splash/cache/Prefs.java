/*
 * Wraps one static SharedPreferences handle. Builder.build must run before any getString,
 * putString or remove, which would otherwise throw NullPointerException. Writes use apply, so they
 * reach memory at once and disk later without blocking.
 */
package com.lanvitor.android.sdk.splash.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's one preferences file, set up once by its Builder and then used statically.
 */
public final class Prefs {
    private static SharedPreferences sPreferences;

    private Prefs() {
    }

    public static String getString(String key, String defValue) {
        return sPreferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sPreferences.edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        sPreferences.edit().remove(key).apply();
    }

    public static class Builder {
        private Context context;
        private String prefsName;
        /**
         * Defaults to MODE_PRIVATE, so the file is private to this app unless setMode changes it.
         */
        private int mode = Context.MODE_PRIVATE;
        private boolean useDefaultSharedPreference;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            this.prefsName = prefsName;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * Without a name of its own, the file is the package's default preferences.
         */
        public Builder setUseDefaultSharedPreference(boolean useDefaultSharedPreference) {
            this.useDefaultSharedPreference = useDefaultSharedPreference;
            return this;
        }

        public void build() {
            // An explicit prefsName always wins over the default flag.
            String name = prefsName;
            if (name == null && useDefaultSharedPreference) {
                // For package "p" this gives "p_preferences", the file name Android's default
                // preferences use.
                name = context.getPackageName() + "_preferences";
            }
            // A later build replaces the handle for every later static call.
            sPreferences = context.getSharedPreferences(name, mode);
        }
    }
}
