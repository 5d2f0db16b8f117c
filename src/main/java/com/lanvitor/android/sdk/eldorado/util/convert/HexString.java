/*
 * Converts between hexadecimal text and bytes. bytesValue splits a string into two-character pairs
 * and parses each pair through byteValue. The two valueOf overloads render bytes as lowercase
 * two-digit hex.
 */
package com.lanvitor.android.sdk.eldorado.util.convert;

public class HexString {
    public static byte[] bytesValue(String str) {
        byte bArr[];
        int len = str.length();
        // Odd-length input gets a leading zero so the pairs line up: "abc" becomes "0abc" and
        // yields the two bytes 0x0a and 0xbc.
        if (len % 2 == 1) {
            bArr = new byte[(len / 2) + 1];
            str = "0" + str;
            len++;
        } else {
            bArr = new byte[len / 2];
        }
        int j = 0;
        for (int i = 0; i < len; i += 2) {
            bArr[j] = byteValue(str.substring(i, i + 2));
            j++;
        }
        return bArr;
    }

    public static String valueOf(byte[] content) {
        String h;
        StringBuffer t = new StringBuffer();
        for (int i = 0; i < content.length; i++) {
            // Masking with 255 turns a negative byte such as -1 into 255, which prints as "ff"
            // rather than a sign-extended value.
            h = Integer.toHexString(content[i] & 255);
            if (h.length() < 2) {
                t.append(0);
            }
            t.append(h);
        }
        return t.toString();
    }

    public static byte byteValue(String content) {
        return (byte) Integer.parseInt(content, 16);
    }

    public static String valueOf(byte content) {
        String h = Integer.toHexString(content & 255);
        return h.length() < 2 ? "0" + h : h;
    }
}
