/*
 * Turns a key into a stable hex string fit for use as a file name.
 */
package com.lanvitor.android.sdk.splash.util;

import java.security.MessageDigest;

public class DiskCacheUtils {

    /**
     * The MD5 of the key in hex: a file name and preference key for a URL.
     */
    public static String hashKey(String key) {
        // String.valueOf turns a null key into "null", so null hashes the same as that text.
        String value = String.valueOf(key);
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"))) {
                // Each digest byte becomes two lowercase hex digits (-1 gives "ff"), so the result
                // is always 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the fallback is the decimal String.hashCode, which
            // is shorter and can collide.
            return String.valueOf(value.hashCode());
        }
    }
}
