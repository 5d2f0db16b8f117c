/*
 * Hashes text to a 32-character upper-case hex string.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import java.security.MessageDigest;

public class MD5 {

    /**
     * Upper-case hex MD5 of the UTF-8 bytes of the text.
     */
    public static String GetMD5Code(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02X prints each byte as two unsigned hex digits with a leading zero, so a byte
                // of -1 gives "FF" and 5 gives "05".
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // A null text also ends up here, raising IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
