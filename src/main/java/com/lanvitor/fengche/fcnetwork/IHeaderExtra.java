package com.lanvitor.fengche.fcnetwork;

import androidx.collection.ArrayMap;

/**
 * The headers that every request of FCNetwork carries.
 */
public interface IHeaderExtra {

    /**
     * Fixed headers, K=V.
     */
    ArrayMap<String, String> getCompileHeaderExtra();

    /**
     * The user's token, read on every request; empty sends none.
     */
    String getDynamicToken();

    /**
     * Read on every request; null or empty means no jPushId header is sent.
     */
    String getDynamicJPushID();
}
