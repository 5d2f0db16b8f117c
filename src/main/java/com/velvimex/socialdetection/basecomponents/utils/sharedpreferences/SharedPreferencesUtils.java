/*
 * Wraps private SharedPreferences files by name for strings. Objects are Java-serialized, the
 * bytes Base64-encoded, and the text saved under the key in the cyp_objects file; readObject
 * reverses those steps.
 */
package com.velvimex.socialdetection.basecomponents.utils.sharedpreferences;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Named preference files; objects are kept serialized.
 */
public class SharedPreferencesUtils {
    private static final String OBJECTS = "cyp_objects";

    public static void saveString(String name, Context context, String key, String value) {
        // apply updates the in-memory value at once and writes to disk asynchronously, so a read
        // right after sees the new value.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(String name, Context context, String key, String defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void saveObject(Context context, String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // An object that is not Serializable throws here; the catch prints the trace and
            // nothing is stored.
            out.writeObject(object);
            out.close();
            saveString(OBJECTS, context, key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object readObject(Context context, String key) {
        String value = getString(OBJECTS, context, key, null);
        // Null when the key was never saved; a value that fails to decode or deserialize also
        // yields null.
        if (value == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
