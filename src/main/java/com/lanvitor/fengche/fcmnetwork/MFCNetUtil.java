/*
 * Static helpers over an ArrayMap of header values: one reads the debug flag, and the other makes
 * a stored value fit to send as an HTTP header.
 */
package com.lanvitor.fengche.fcmnetwork;

import androidx.collection.ArrayMap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MFCNetUtil {

    /**
     * The header set marks a debug build with isDebug=1.
     */
    public static boolean isDebug(ArrayMap<String, String> headerMap) {
        // A null map, a missing key, or any value other than exactly "1" counts as not debug.
        return headerMap != null && "1".equals(headerMap.get("isDebug"));
    }

    /**
     * The value of the key as a header may carry it: null becomes "", and a value with
     * characters outside printable ASCII (a device name, say) is sent URL-encoded.
     */
    public static String parseDefaultHeaderValue(String key, ArrayMap<String, String> headerMap) {
        // Unlike isDebug, this does not check headerMap for null.
        String value = headerMap.get(key);
        if (value == null) {
            return "";
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                try {
                    return URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always present in Java, so this branch is not reached in practice.
                    return "";
                }
            }
        }
        return value;
    }
}
