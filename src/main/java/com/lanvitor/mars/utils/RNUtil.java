/*
 * Converts Java maps, collections, arrays and arbitrary objects into React Native WritableMap and
 * WritableArray values, and reads one value from React Native's AsyncStorage database. The public
 * converters and the private put helpers recurse into each other for nested containers. Any other
 * object is serialized by the shared Gson instance into a JsonElement tree, which the two JSON
 * helpers walk the same way. The map and array paths mirror each other branch for branch, so a
 * change to one type's handling needs the same change in both.
 */
package com.lanvitor.mars.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.storage.AsyncLocalStorageUtil;
import com.facebook.react.modules.storage.ReactDatabaseSupplier;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lanvitor.android.sdk.dfc.popwindow.utils.SingleInstanceUtils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class RNUtil {
    /**
     * Each entry becomes one key; values go through putIntoMap, so nested maps and lists become
     * nested WritableMaps and WritableArrays.
     */
    public static WritableMap toWritableMap(Map<String, ?> map) {
        WritableMap wm = Arguments.createMap();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            putIntoMap(wm, entry.getKey(), entry.getValue());
        }
        return wm;
    }

    public static WritableArray toWritableArray(Collection<?> collection) {
        WritableArray wa = Arguments.createArray();
        for (Object item : collection) {
            putIntoArray(wa, item);
        }
        return wa;
    }

    /**
     * Only String, Boolean, Double and Integer map to bridge primitives directly; the null test
     * can follow the instanceof tests because instanceof is false for null. A Long, Float or other
     * type falls to the Gson branch, e.g. a Long 5 ends up as the double 5.0.
     */
    private static void putIntoMap(final WritableMap map, String key, Object value) {
        if (value instanceof String) {
            map.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            map.putBoolean(key, (boolean) value);
        } else if (value instanceof Double) {
            map.putDouble(key, (double) value);
        } else if (value instanceof Integer) {
            map.putInt(key, (int) value);
        } else if (value == null) {
            map.putNull(key);
        } else if (value.getClass().isArray()) {
            WritableArray wa = Arguments.createArray();
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                putIntoArray(wa, Array.get(value, i));
            }
            map.putArray(key, wa);
        } else if (value instanceof Collection) {
            map.putArray(key, toWritableArray((Collection<?>) value));
        } else if (value instanceof Map) {
            map.putMap(key, toWritableMap((Map<String, ?>) value));
        } else {
            // 其他对象先经Gson转成JsonElement再写入
            putJsonElementIntoMap(map, key, SingleInstanceUtils.getGsonInstance().toJsonTree(value));
        }
    }

    /**
     * Walks a Gson tree: objects and arrays are rebuilt recursively, a number stays an int only
     * when the held Number is an Integer, and the remaining primitives, strings, are stored via
     * getAsString.
     */
    private static void putJsonElementIntoMap(final WritableMap map, String key, JsonElement value) {
        if (value.isJsonNull()) {
            map.putNull(key);
        } else if (value.isJsonObject()) {
            JsonObject jo = value.getAsJsonObject();
            WritableMap wm = Arguments.createMap();
            for (Map.Entry<String, JsonElement> entry : jo.entrySet()) {
                putJsonElementIntoMap(wm, entry.getKey(), entry.getValue());
            }
            map.putMap(key, wm);
        } else if (value.isJsonArray()) {
            JsonArray ja = value.getAsJsonArray();
            WritableArray wa = Arguments.createArray();
            int length = ja.size();
            for (int i = 0; i < length; i++) {
                putJsonElementIntoArray(wa, ja.get(i));
            }
            map.putArray(key, wa);
        } else if (value.isJsonPrimitive()) {
            JsonPrimitive jp = value.getAsJsonPrimitive();
            if (jp.isBoolean()) {
                map.putBoolean(key, jp.getAsBoolean());
            } else if (jp.isNumber()) {
                Number num = jp.getAsNumber();
                if (num instanceof Integer) {
                    map.putInt(key, num.intValue());
                } else {
                    map.putDouble(key, num.doubleValue());
                }
            } else {
                map.putString(key, jp.getAsString());
            }
        }
    }

    /**
     * Array counterpart of putJsonElementIntoMap; nested elements are pushed in their original
     * order.
     */
    private static void putJsonElementIntoArray(final WritableArray wa, JsonElement value) {
        if (value.isJsonNull()) {
            wa.pushNull();
        } else if (value.isJsonObject()) {
            JsonObject jo = value.getAsJsonObject();
            WritableMap wm = Arguments.createMap();
            for (Map.Entry<String, JsonElement> entry : jo.entrySet()) {
                putJsonElementIntoMap(wm, entry.getKey(), entry.getValue());
            }
            wa.pushMap(wm);
        } else if (value.isJsonArray()) {
            JsonArray ja = value.getAsJsonArray();
            WritableArray waa = Arguments.createArray();
            int length = ja.size();
            for (int i = 0; i < length; i++) {
                putJsonElementIntoArray(waa, ja.get(i));
            }
            wa.pushArray(waa);
        } else if (value.isJsonPrimitive()) {
            JsonPrimitive jp = value.getAsJsonPrimitive();
            if (jp.isBoolean()) {
                wa.pushBoolean(jp.getAsBoolean());
            } else if (jp.isNumber()) {
                Number num = jp.getAsNumber();
                if (num instanceof Integer) {
                    wa.pushInt(num.intValue());
                } else {
                    wa.pushDouble(num.doubleValue());
                }
            } else {
                wa.pushString(jp.getAsString());
            }
        }
    }

    /**
     * Same dispatch order as putIntoMap, pushing onto the array instead of storing under a key.
     */
    private static void putIntoArray(final WritableArray wa, Object value) {
        if (value instanceof String) {
            wa.pushString((String) value);
        } else if (value instanceof Boolean) {
            wa.pushBoolean((boolean) value);
        } else if (value instanceof Double) {
            wa.pushDouble((double) value);
        } else if (value instanceof Integer) {
            wa.pushInt((int) value);
        } else if (value == null) {
            wa.pushNull();
        } else if (value.getClass().isArray()) {
            WritableArray waa = Arguments.createArray();
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                putIntoArray(waa, Array.get(value, i));
            }
            wa.pushArray(waa);
        } else if (value instanceof Collection) {
            wa.pushArray(toWritableArray((Collection<?>) value));
        } else if (value instanceof Map) {
            wa.pushMap(toWritableMap((Map<String, ?>) value));
        } else {
            putJsonElementIntoArray(wa, SingleInstanceUtils.getGsonInstance().toJsonTree(value));
        }
    }

    /**
     * Looks the key up in React Native's AsyncStorage SQLite database, obtained through its
     * supplier; an empty string comes back only when no database is obtained.
     */
    public static String getRNAsyncStorage(Context context, String key) {
        SQLiteDatabase db = ReactDatabaseSupplier.getInstance(context).getReadableDatabase();
        if (db != null) {
            return AsyncLocalStorageUtil.getItemImpl(db, key);
        } else {
            return "";
        }
    }
}
