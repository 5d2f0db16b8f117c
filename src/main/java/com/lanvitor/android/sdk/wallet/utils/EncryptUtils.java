/*
 * Computes MD5 hex digests of UTF-8 text and derives an uppercase digest for passwords after
 * adding a fixed prefix. encryption and md5 produce the same 32-character lowercase hex string and
 * differ only in error handling. Both return an empty string when MD5 is unavailable.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Description：数据加密<br/>
 */

public class EncryptUtils {
    /**
     * 加密
     */
    public static String encryption(String plainText) {
        // Stays empty if MD5 is unavailable. Only NoSuchAlgorithmException is caught, so a null
        // plainText throws to the caller.
        String re_md5 = "";
        try {
            /*1. 创建加密对象*/
            MessageDigest md = MessageDigest.getInstance("MD5");
            /*2. 输入的字符串转换成字节数组*/
            byte b[] = md.digest(plainText.getBytes(Charset.forName("UTF-8")));
            /*3. 字节数组转换为 16 进制数字*/
            StringBuilder buf = new StringBuilder("");
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255. Values below
                // 16 get a leading zero so every byte prints as two digits. For example, byte -6
                // becomes 250 and prints "fa", and byte 5 prints "05".
                int i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16) {
                    buf.append("0");
                }
                /*4. 转换结果*/
                buf.append(Integer.toHexString(i));
            }
            re_md5 = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return re_md5;
    }

    /**
     * Md5加密
     */
    public static String md5(String inputText) {
        StringBuilder buf = new StringBuilder();
        try {
            /*1. 创建加密对象*/
            MessageDigest digest = MessageDigest.getInstance("MD5");
            /*2. 输入的字符串转换成字节数组*/
            byte[] bytes = digest.digest(inputText.getBytes(Charset.forName("UTF-8")));
            /*3. 字节数组转换为 16进制 数字*/
            for (int i = 0; i < bytes.length; i++) {
                int k = bytes[i];
                if (k < 0) {
                    k += 256;
                }
                if (k < 16) {
                    buf.append("0");
                }
                /*4. 转换结果*/
                buf.append(Integer.toHexString(k));
            }
        } catch (Exception ex) {
            // Any exception, including a null input, gives an empty string instead of a partial
            // digest.
            return "";
        }
        return buf.toString();
    }

    /**
     * A null or empty password returns an empty string. Otherwise the password is appended to a
     * fixed prefix, hashed with encryption and uppercased, so equal passwords always map to the
     * same 32-character string.
     */
    public static String encryptPassword(String password) {
        if (!TextUtils.isEmpty(password)) {
            StringBuilder builder = new StringBuilder();
            builder.append("!@p542243_").append(password);
            String md5 = EncryptUtils.encryption(builder.toString());
            if (!TextUtils.isEmpty(md5)) {
                return md5.toUpperCase();
            }
        }
        return "";
    }
}
