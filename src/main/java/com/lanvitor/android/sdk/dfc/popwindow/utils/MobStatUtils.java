/*
 * Sends analytics events through MobStat, either as a bare type or with a map of string
 * parameters. Overloads with fewer arguments delegate to the next one, filling missing values with
 * null. The four-argument form keeps only non-empty values, and every level drops an empty type.
 */
package com.lanvitor.android.sdk.dfc.popwindow.utils;

import android.text.TextUtils;

import com.lanvitor.android.sdk.mobstat2.lib.MobStat;

import java.util.HashMap;
import java.util.Map;

/***
 * 统计处理
 *
 *
 */
public final class MobStatUtils {


    /**
     * 添加简单埋点（只有记录类型）
     *
     * @param type 埋点类型
     */
    public static void addBury(final String type) {
        if (!TextUtils.isEmpty(type)) {
            MobStat.onEvent(type);
        }
    }

    /**
     * 添加带key:string参数的埋点
     *
     * @param type   埋点类型
     */
    public static void addBury(final String type, final String carId) {
        addBury(type, carId, null);
    }

    /**
     * 添加带key: String 参数的埋点
     *
     * @param type       埋点类型
     */
    public static void addBury(final String type, final String carId, final String shareUrl) {
        addBury(type, carId, shareUrl, null);
    }

    /**
     * 添加带key: String 参数的埋点
     *
     * @param type       埋点类型
     */
    public static void addBury(final String type, String carId, String shareUrl, String posterId) {
        if (TextUtils.isEmpty(type)) {
            return;
        }

        // With no usable parameter the event goes out without a map; for example, addBury("share",
        // "", null, null) becomes plain MobStat.onEvent("share").
        if (TextUtils.isEmpty(carId) && TextUtils.isEmpty(shareUrl) && TextUtils.isEmpty(posterId)) {
            addBury(type);
            return;
        }

        // Only non-empty values get keys, so addBury(t, "42", null, "7") sends {carId=42,
        // posterId=7} with no shareUrl entry.
        Map<String, String> kv = new HashMap<>();
        if (!TextUtils.isEmpty(carId)) {
            kv.put("carId", carId);
        }
        if (!TextUtils.isEmpty(shareUrl)) {
            kv.put("shareUrl", shareUrl);
        }
        if (!TextUtils.isEmpty(posterId)) {
            kv.put("posterId", posterId);
        }
        addBury(type, kv);
    }

    public static void addBury(final String type, Map<String, String> kv) {
        // kv is handed over as given; only the type is checked here.
        if (!TextUtils.isEmpty(type)) {
            MobStat.onEvent(type, kv);
        }
    }
}
