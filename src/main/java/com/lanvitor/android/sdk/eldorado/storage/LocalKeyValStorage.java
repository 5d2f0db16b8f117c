/*
 * Typed key-value persistence over SharedPreferences through fluent chains. An edit box records
 * one key and typed value, the options pick the preferences file (target), and the waybill writes
 * it. The lookup side picks a file, then uses the default value's runtime type to choose the
 * getter. Doubles are written as strings and Serializable values as toString text, so reads must
 * pass the same kind of default.
 */
package com.lanvitor.android.sdk.eldorado.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

public class LocalKeyValStorage {
    /**
     * One box holds one key. Each source call sets the key and one typed field but leaves the
     * others, and toEditor writes the first non-null field in the order int, long, float, double,
     * boolean, String, Serializable.
     */
    public static class LocalObjectEditBox extends LocalStorage.Context {
        public String target;
        public String key;
        public Integer intValue;
        public Long longValue;
        public Float floatValue;
        public Double doubleValue;
        public Boolean booleanValue;
        public String stringValue;
        public Serializable serializableValue;

        LocalObjectEditBox(Context context) {
            super(context);
        }

        /**
         * Primitive overloads box the value and delegate to the wrapper overload.
         */
        public LocalObjectEditBoxOptions source(String key, int value) {
            return source(key, (Integer) value);
        }

        public LocalObjectEditBoxOptions source(String key, Integer value) {
            this.key = key;
            this.intValue = value;
            return new LocalObjectEditBoxOptions(this);
        }

        public LocalObjectEditBoxOptions source(String key, long value) {
            return source(key, (Long) value);
        }

        public LocalObjectEditBoxOptions source(String key, Long value) {
            this.key = key;
            this.longValue = value;
            return new LocalObjectEditBoxOptions(this);
        }

        public LocalObjectEditBoxOptions source(String key, float value) {
            return source(key, (Float) value);
        }

        public LocalObjectEditBoxOptions source(String key, Float value) {
            this.key = key;
            this.floatValue = value;
            return new LocalObjectEditBoxOptions(this);
        }

        public LocalObjectEditBoxOptions source(String key, double value) {
            return source(key, (Double) value);
        }

        public LocalObjectEditBoxOptions source(String key, Double value) {
            this.key = key;
            this.doubleValue = value;
            return new LocalObjectEditBoxOptions(this);
        }

        public LocalObjectEditBoxOptions source(String key, boolean value) {
            return source(key, (Boolean) value);
        }

        public LocalObjectEditBoxOptions source(String key, Boolean value) {
            this.key = key;
            this.booleanValue = value;
            return new LocalObjectEditBoxOptions(this);
        }

        /**
         * A String is also Serializable, but Java picks this more specific overload, so strings
         * are stored as plain strings.
         */
        public LocalObjectEditBoxOptions source(String key, String value) {
            this.key = key;
            this.stringValue = value;
            return new LocalObjectEditBoxOptions(this);
        }

        /**
         * Stored as the value's toString text, not serialized bytes; reading it back returns that
         * text.
         */
        public LocalObjectEditBoxOptions source(String key, Serializable value) {
            this.key = key;
            this.serializableValue = value;
            return new LocalObjectEditBoxOptions(this);
        }
    }

    public static class LocalObjectEditBoxOptions {
        private LocalObjectEditBox storageContext;

        public LocalObjectEditBoxOptions(LocalObjectEditBox storageContext) {
            this.storageContext = storageContext;
        }

        /**
         * target is the SharedPreferences file name.
         */
        public LocalObjectEditWaybill to(String target) {
            storageContext.target = target;
            return new LocalObjectEditWaybill(storageContext);
        }

        /**
         * "_default" is the same file that fromDefault reads.
         */
        public LocalObjectEditWaybill to() {
            return to("_default");
        }

        /**
         * Writes into the "_user_info" preferences file.
         */
        public LocalObjectEditWaybill toUserInfo(String userID) {
            return to("_user_info");
        }
    }

    public static class LocalObjectEditWaybill {
        private LocalObjectEditBox storageContext;

        public LocalObjectEditWaybill(LocalObjectEditBox storageContext) {
            this.storageContext = storageContext;
        }

        /**
         * apply writes to disk asynchronously; saveSync uses commit, which blocks until written,
         * and its boolean result is not used.
         */
        public void save() {
            SharedPreferences.Editor editor = toEditor(storageContext);
            saveApply(editor);
        }

        public void saveSync() {
            SharedPreferences.Editor editor = toEditor(storageContext);
            saveCommit(editor);
        }

        /**
         * Opens target in MODE_PRIVATE. Each put is already applied here; save and saveSync then
         * apply or commit the same editor again.
         */
        SharedPreferences.Editor toEditor(LocalObjectEditBox storageContext) {
            SharedPreferences sharedPreferences = storageContext.context.getSharedPreferences(storageContext.target, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (storageContext.intValue != null) {
                editor.putInt(storageContext.key, storageContext.intValue).apply();
            } else if (storageContext.longValue != null) {
                editor.putLong(storageContext.key, storageContext.longValue).apply();
            } else if (storageContext.floatValue != null) {
                editor.putFloat(storageContext.key, storageContext.floatValue).apply();
            } else if (storageContext.doubleValue != null) {
                // Example: 2.5 is stored as "2.5" and read back with Double.valueOf in loadSync.
                editor.putString(storageContext.key, storageContext.doubleValue.toString()).apply();
            } else if (storageContext.booleanValue != null) {
                editor.putBoolean(storageContext.key, storageContext.booleanValue).apply();
            } else if (storageContext.stringValue != null) {
                editor.putString(storageContext.key, storageContext.stringValue).apply();
            } else if (storageContext.serializableValue != null) {
                editor.putString(storageContext.key, storageContext.serializableValue.toString()).apply();
            }
            return editor;
        }

        void saveCommit(SharedPreferences.Editor editor) {
            editor.commit();
        }

        void saveApply(SharedPreferences.Editor editor) {
            editor.apply();
        }
    }

    /**
     * Holds the preferences file chosen by LocalObjectLookupBoxOptions.
     */
    public static class LocalObjectLookupBox extends LocalStorage.Context {
        public String target;
        public String key;

        LocalObjectLookupBox(Context context) {
            super(context);
        }
    }

    public static class LocalObjectLookupBoxOptions {
        private LocalObjectLookupBox storageContext;

        public LocalObjectLookupBoxOptions(LocalObjectLookupBox storageContext) {
            this.storageContext = storageContext;
        }

        public LocalObjectLookupWaybill fromDefault() {
            return from("_default");
        }

        public LocalObjectLookupWaybill from(String target) {
            storageContext.target = target;
            return new LocalObjectLookupWaybill(storageContext);
        }
    }

    public static class LocalObjectLookupWaybill {
        private LocalObjectLookupBox storageContext;

        public LocalObjectLookupWaybill(LocalObjectLookupBox storageContext) {
            this.storageContext = storageContext;
        }

        /**
         * Same as loadSync; both read synchronously from SharedPreferences.
         */
        public <T> T load(String key, T defaultValue) {
            return loadSync(key, defaultValue);
        }

        /**
         * The default value is both the fallback and the type selector: load("count", 0) uses
         * getInt. A null default matches no branch and returns null. A key stored under a
         * different type makes the SharedPreferences getter throw ClassCastException.
         */
        public <T> T loadSync(String key, T defaultValue) {
            T object;
            SharedPreferences sharedPreferences = storageContext.context.getSharedPreferences(storageContext.target, Context.MODE_PRIVATE);
            if (defaultValue instanceof Integer) {
                object = (T) Integer.valueOf(sharedPreferences.getInt(key, (Integer) defaultValue));
            } else if (defaultValue instanceof Long) {
                object = (T) Long.valueOf(sharedPreferences.getLong(key, (Long) defaultValue));
            } else if (defaultValue instanceof Float) {
                object = (T) Float.valueOf(sharedPreferences.getFloat(key, (Float) defaultValue));
            } else if (defaultValue instanceof Double) {
                // Doubles are stored as their string form.
                object = (T) Double.valueOf(sharedPreferences.getString(key, defaultValue.toString()));
            } else if (defaultValue instanceof Boolean) {
                object = (T) Boolean.valueOf(sharedPreferences.getBoolean(key, (Boolean) defaultValue));
            } else if (defaultValue instanceof String) {
                object = (T) sharedPreferences.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Serializable) {
                // Returns the stored toString text cast to T when the key exists; a caller
                // expecting a non-String type gets a ClassCastException where it uses the result.
                object = sharedPreferences.contains(key) ? (T) sharedPreferences.getString(key, null) : defaultValue;
            } else {
                object = null;
            }
            return object;
        }
    }

    public static void edit() {
    }

    /**
     * Entry point for reads: wraps the context in a fresh lookup box.
     */
    public static LocalObjectLookupBoxOptions lookup(Context context) {
        return new LocalObjectLookupBoxOptions(new LocalObjectLookupBox(context));
    }
}
