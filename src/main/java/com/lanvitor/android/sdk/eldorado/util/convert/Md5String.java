/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters; null or
 * empty input returns an empty string.
 */
package com.lanvitor.android.sdk.eldorado.util.convert;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5String {
    public static String toMd5(final String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        String code = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes with no argument uses the platform default charset, so the digest of
            // non-ASCII text depends on that charset.
            byte[] bytes = md.digest(string.getBytes());
            for (byte b : bytes) {
                int t = b & 255;
                String hexString = Integer.toHexString(t);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                code = code + hexString;
            }
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the stack trace is printed and the empty code string is
            // returned.
            e.printStackTrace();
        }
        return code;
    }
}
