/*
 * Persists string-keyed JSON lists in a private SharedPreferences file. patch merges new elements
 * onto each stored list and get returns one list. Both methods parse stored text through read and
 * always answer the router callback.
 */
package com.lanvitor.mars.router;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.router.core.Router;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Route storage: lists that the SDKs' screens keep by key (e.g. the debug tool's open-page
 * history), as JSON in the preferences file "router_storage".
 */
public class StorageRouter {
    private static final String PREFS = "router_storage";
    static final String NOT_EXIST_ERROR = "not_exist_error";

    /** Appends each key's JSON array to the list stored under it; answers {} (or {"error"}). */
    public static void patch(Context context, int routerId, Map<String, Object> array) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Map<String, Object> result = new HashMap<>();
        try {
            for (Map.Entry<String, Object> entry : array.entrySet()) {
                List<Object> list = read(prefs, entry.getKey());
                // Each value is turned into text and parsed as a JSON array: with ["a"] stored and
                // the value text ["b"], the key becomes ["a","b"]. Gson reads untyped numbers as
                // doubles, so 1 comes back as 1.0.
                list.addAll(new Gson().<List<Object>>fromJson(String.valueOf(entry.getValue()),
                        new TypeToken<List<Object>>() {
                        }.getType()));
                editor.putString(entry.getKey(), new Gson().toJson(list));
            }
            // apply runs only after every key has parsed. A bad value throws before this point, so
            // no key of the patch is written and the exception message is answered as error.
            editor.apply();
        } catch (RuntimeException e) {
            result.put("error", String.valueOf(e.getMessage()));
        }
        Router.invokeCallback(routerId, result);
    }

    /** Answers {"value": {key: list}}, or {"error": "not_exist_error"} when nothing is stored. */
    public static void get(Context context, int routerId, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Map<String, Object> result = new HashMap<>();
        // contains is checked first, so a key that holds an empty list still answers value.
        if (prefs.contains(key)) {
            result.put("value", Collections.singletonMap(key, read(prefs, key)));
        } else {
            result.put("error", NOT_EXIST_ERROR);
        }
        Router.invokeCallback(routerId, result);
    }

    private static List<Object> read(SharedPreferences prefs, String key) {
        List<Object> list = new Gson().fromJson(prefs.getString(key, "[]"), new TypeToken<List<Object>>() {
        }.getType());
        // A stored JSON null parses to null and becomes an empty list.
        return list == null ? new ArrayList<>() : list;
    }
}
