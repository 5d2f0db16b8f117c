/*
 * Forwards analytics events to a router-dispatched DataEmbedding/open call that carries a typeId
 * and an optional map of values.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.text.TextUtils;

import com.lanvitor.android.router.core.IntellijCall;

import java.util.Map;

/**
 * <p>描述：数据埋点聚合类</p>
 */
public final class BuryUtil {

    /**
     * 打开数据埋点服务数据
     *
     * @param typeId 埋点的唯一id
     * @param vals   需要添加的key
     */
    public static void addBury(String typeId, Map<String, String> vals) {
        // A null or empty typeId is dropped silently. Any exception from building or running the
        // call is printed and swallowed, so tracking cannot throw into the caller.
        if (TextUtils.isEmpty(typeId)) return;
        try {
            IntellijCall intellijCall =
                    IntellijCall.create("DataEmbedding", "open")
                            .put("typeId", typeId);
            if (null != vals) {
                intellijCall.put("vals", vals);
            }
            intellijCall.call();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 打开数据埋点服务数据
     *
     * @param typeId 埋点的唯一id
     */
    public static void addBury(String typeId) {
        // Sends the event without any vals entry.
        addBury(typeId, null);
    }
}
