/*
 * Detects image formats by reading the first bytes of a local file, turning them into an uppercase
 * hex string and comparing it with the FIH_ signature constants. Each public check first requires
 * a non-empty path to an existing file, then reads just the bytes its signature needs: two, three,
 * four or twelve. isImage reads twelve bytes and accepts any signature as a prefix, or the WebP
 * start and end pair together. A file shorter than the requested length, or one that fails to
 * open, yields an empty header that matches no signature.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageType {
    public static final String FIH_JPG = "FFD8FF";
    public static final String FIH_PNG = "89504E47";
    public static final String FIH_GIF = "47494638";
    public static final String FIH_TIF = "49492A";
    public static final String FIH_BMP = "424D";
    public static final String FIH_WEBP_START = "52494646";
    public static final String FIH_WEBP_END = "57454250";

    public static boolean isImage(String localPath) {
        if (!isFileExist(localPath)){
            return false;
        }
        // Twelve bytes give 24 hex characters: the prefix checks look at the start, and the WebP
        // check needs the last 8 characters, which are bytes 9 to 12.
        String s = getFileHeader(localPath, 12);
        return (s.startsWith(FIH_JPG) || s.startsWith(FIH_PNG) || s.startsWith(FIH_GIF) || s.startsWith(FIH_TIF)
                || s.startsWith(FIH_BMP) || (s.startsWith(FIH_WEBP_START) && s.endsWith(FIH_WEBP_END)))
                ;
    }

    public static boolean isJpg(String localPath) {
        if (!isFileExist(localPath)){
            return false;
        }
        String s = getFileHeader(localPath, 3);
        // Exact equality works because three bytes give exactly the six characters of FIH_JPG; the
        // single-format checks rely on each read length matching its constant's length.
        return s.equals(FIH_JPG);
    }

    public static boolean isPng(String localPath) {
        if (!isFileExist(localPath)){
            return false;
        }
        String s = getFileHeader(localPath, 4);
        return s.equals(FIH_PNG);
    }

    public static boolean isGif(String localPath) {
        if (!isFileExist(localPath)){
            return false;
        }
        String s = getFileHeader(localPath, 4);
        return s.equals(FIH_GIF);
    }

    public static boolean isTif(String localPath) {
        if (!isFileExist(localPath)){
            return false;
        }
        String s = getFileHeader(localPath, 3);
        return s.equals(FIH_TIF);
    }

    public static boolean isBmp(String localPath) {
        if (!isFileExist(localPath)){
            return false;
        }
        String s = getFileHeader(localPath, 2);
        return s.equals(FIH_BMP);
    }

    public static boolean isWebp(String localPath) {
        if (!isFileExist(localPath)){
            return false;
        }
        String s = getFileHeader(localPath, 12);
        return (s.startsWith(FIH_WEBP_START) && s.endsWith(FIH_WEBP_END));
    }

    private static boolean isFileExist(String localPath) {
        // Null and empty paths count as missing, so no stream is opened for them.
        if (TextUtils.isEmpty(localPath)){
            return false;
        }
        File file = new File(localPath);
        return file.exists();
    }

    /**
     * 读取文件开头 length 个字节并转为大写十六进制字符串，读取不足时返回空串
     */
    private static String getFileHeader(String imgPath, int length) {
        String strFileContent = "";
        if (length <= 0) {
            return strFileContent;
        }
        FileInputStream is = null;
        try {
            is = new FileInputStream(imgPath);
            byte[] b = new byte[length];
            // A short read, including -1 for an empty file, leaves the result as the empty string
            // rather than hex for a partial buffer.
            int iLength = is.read(b, 0, b.length);
            if (iLength < b.length){
                return strFileContent;
            }
            strFileContent = bytesToHexString(b);
        } catch (Exception e) {
            // Open and read failures are printed and also fall through to the empty result.
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return strFileContent;
    }

    /**
     * Masks each byte to 0..255 and writes it as two uppercase hex digits, padding with a leading
     * zero; for example 0x0A gives "A", padded to "0A". Null or empty input returns null, which
     * getFileHeader never passes because it only converts a full, non-empty buffer.
     */
    private static String bytesToHexString(byte[] src){
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Without the mask a byte such as -1 would print as FFFFFFFF instead of FF.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v).toUpperCase();
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
}
