/*
 * Stores one auth string in the private SharedPreferences file "auth" under the key "auth", and
 * reads it back. Each requestCode overload wraps the plain overload and answers a map with a
 * single "result" entry.
 */
package com.lanvitor.mars.router;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

public class AuthInfoRouter {
    public static final String SPIRE_CLOUD_CARS = "quan_guo_che_yuan";

    /**
     * Answers true once the write is queued, and false if anything in the save throws. apply()
     * persists to disk in the background, so true doesn't mean the file is already written.
     */
    public static void save(Context context, int requestCode, String auth) {
        Map<String, Object> result = new HashMap<>();
        try {
            save(context, auth);
            result.put("result", true);
            Router.invokeCallback(requestCode, result);
        } catch (Exception e) {
            e.printStackTrace();
            result.put("result", false);
            Router.invokeCallback(requestCode, result);
        }
    }

    public static void save(Context context, String auth) {
        SharedPreferences preferences = context.getSharedPreferences("auth", Context.MODE_PRIVATE);
        preferences.edit().putString("auth", auth).apply();
    }

    public static void query(Context context, int requestCode) {
        String auth = query(context);
        Map<String, Object> result = new HashMap<>();
        result.put("result", auth);
        Router.invokeCallback(requestCode, result);
    }

    public static String query(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("auth", Context.MODE_PRIVATE);
        if (preferences.contains("auth")) {
            return preferences.getString("auth", "");
        }
        return "";
    }
}
