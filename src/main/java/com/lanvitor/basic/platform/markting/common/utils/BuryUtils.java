/*
 * Sends a tracking event through the router call "DataEmbedding"/"open", passing the event type as
 * typeId and the extra values as a JSON string under vals. The shorter overloads pass null for the
 * missing context, args and shareUrl, and all of them end in the four-argument form.
 */
package com.lanvitor.basic.platform.markting.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.HashMap;
import java.util.Map;

public class BuryUtils {

    public static void addBury(String modeType) {
        addBury(null, modeType);
    }

    public static void addBury(Context context, String modeType) {
        addBury(context, modeType, null);
    }

    public static void addBury(String modeType, Map<String, Object> args) {
        addBury(null, modeType, args);
    }

    public static void addBury(Context context, String modeType, Map<String, Object> args) {
        addBury(context, modeType, args, null);
    }

    public static void addBury(Context context, String modeType, Map<String, Object> args, String shareUrl) {
        try {
            IntellijCall intellijCall = IntellijCall.create("DataEmbedding", "open")
                    .put("typeId", modeType);

            // The caller's map is used directly, so a non-empty shareUrl is written into the map
            // that was passed in.
            Map<String, Object> vals = args;

            if (vals == null) {
                vals = new HashMap<>();
            }

            if (!TextUtils.isEmpty(shareUrl)) {
                vals.put("shareUrl", shareUrl);
            }

            intellijCall.put("vals", new Gson().toJson(vals));
            if (context != null){
                intellijCall.call(context);
            }else{
                intellijCall.call();
            }
        } catch (Throwable e) {
            // Any failure, whether in serialising or in routing, is only printed, so callers never
            // see an exception.
            e.printStackTrace();
        }
    }

}
