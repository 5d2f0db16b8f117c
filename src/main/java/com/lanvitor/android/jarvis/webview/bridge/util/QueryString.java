/*
 * Builds a URL-encoded form string from a map, one key=value pair per entry in the map's iteration
 * order.
 */
package com.lanvitor.android.jarvis.webview.bridge.util;

import android.net.Uri;

import java.util.Map;

public class QueryString {

    /**
     * The map as "k=v&k2=v2", keys and values URL-encoded; prefix, when given, is put before each
     * key.
     */
    public static String toFormString(Map<String, Object> params, String prefix) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String key = prefix == null ? entry.getKey() : prefix + entry.getKey();
            // A null value gives an empty value, e.g. {a: null} with prefix "p_" gives "p_a=", and
            // an empty map gives "".
            sb.append(Uri.encode(key)).append('=')
                    .append(entry.getValue() == null ? "" : Uri.encode(String.valueOf(entry.getValue())));
        }
        return sb.toString();
    }
}
