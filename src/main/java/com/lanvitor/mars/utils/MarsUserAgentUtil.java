/*
 * Builds a user-agent fragment of "Key/value" tokens separated by spaces from a static map of
 * platform, device and app values.
 */
package com.lanvitor.mars.utils;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * UA设置
 */
public class MarsUserAgentUtil {

    /**
     * A public map that callers can change. HashMap iteration means the order of the tokens is not
     * fixed.
     */
    public static final Map<String, String> UA_PAIRS = new HashMap<>();

    static {
        UA_PAIRS.put("Platform", "Android");
        UA_PAIRS.put("Jockey", "true");
        UA_PAIRS.put("OSVersion", Build.VERSION.RELEASE);
        UA_PAIRS.put("Device", Build.MODEL);
        UA_PAIRS.put("DalvikVersion", System.getProperty("java.vm.version"));
        UA_PAIRS.put("AppName", "mars");
        UA_PAIRS.put("AppVersion", "2.7.2");
    }

    static String getSystemUserAgent() {
        return System.getProperty("http.agent");
    }

    /**
     * Entries whose value is null are skipped, and the trailing space is removed. An empty map
     * gives "".
     */
    public static String generateUserAgentString() {
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> entries = UA_PAIRS.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String value = entry.getValue();
            if (value != null) {
                sb.append(entry.getKey()).append("/").append(valueEncode(value)).append(' ');
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Slashes and spaces become '+' so they cannot break the token format, and the value is then
     * URL-encoded with %2B turned back into '+'. For example, "Pixel 7" becomes "Pixel+7".
     */
    private static String valueEncode(String value) {
        String res = value.replaceAll("[/ ]", "+");
        try {
            res =  URLEncoder.encode(res, "UTF-8").replaceAll("%2[Bb]", "+");
        } catch (UnsupportedEncodingException e) {
        }
        return res;
    }

}
