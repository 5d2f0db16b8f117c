/*
 * Robolectric shadow for MMKV that keeps strings in a HashMap. initialize only returns a path
 * under the app's files directory, and mmkvWithID builds a new instance through MMKV's long
 * constructor.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * MMKV's engine is a native library built for Android, which the tests' JVM can't load: under
 * Robolectric its values live in memory.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    /**
     * Held per shadow, so each instance from mmkvWithID starts empty, even for an ID seen before,
     * and nothing carries over between instances.
     */
    private final Map<String, String> values = new HashMap<>();
    @RealObject
    private MMKV realObject;

    @Implementation
    protected static String initialize(Context context) {
        return new File(context.getFilesDir(), "mmkv").getPath();
    }

    @Implementation
    protected static MMKV mmkvWithID(String mmapID) {
        return ReflectionHelpers.callConstructor(MMKV.class, ReflectionHelpers.ClassParameter.from(long.class, 0L));
    }

    @Implementation
    protected boolean encode(String key, String value) {
        values.put(key, value);
        return true;
    }

    @Implementation
    protected String decodeString(String key, String defaultValue) {
        // Uses containsKey rather than a null check, so a stored null is returned as null instead
        // of the default.
        return values.containsKey(key) ? values.get(key) : defaultValue;
    }

    @Implementation
    protected SharedPreferences.Editor remove(String key) {
        values.remove(key);
        // Returning the real MMKV as the editor lets calls be chained as on
        // SharedPreferences.Editor.
        return realObject;
    }
}
