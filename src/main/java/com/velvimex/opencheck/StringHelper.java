package com.velvimex.opencheck;

public class StringHelper {
    /** "aa057f" -> {0xaa, 0x05, 0x7f}; an odd last digit is dropped. */
    public static byte[] hexStr2Bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
