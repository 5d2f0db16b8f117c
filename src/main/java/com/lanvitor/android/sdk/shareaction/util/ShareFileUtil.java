/*
 * File helpers for sharing: testing that a file is non-empty, summing folder sizes, writing images
 * as .jpg files in a cache directory, and deriving a file name from an image URL. getTmpPath
 * prefers the external cache dir, then the internal cache dir, then a fixed path; getImageTmpPath
 * appends the given name and ".jpg", and both saveImage overloads write to that path. Name
 * generation hashes the URL with MD5 and falls back to a prefix plus the URL's last 12 characters
 * when hashing is unavailable.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件操作的一些辅助工具
 *
 */
public class ShareFileUtil {
    
    /**
     * 文件大小为0，则返回false，否则true
     */
    public static boolean checkFileExist(String filePath) {
        File file = new File(filePath);
        return file.exists() && file.length() > 0;
    }

    public static long getFolderSize(File folder) {
        long totalSize = 0;
        try {
            // listFiles returns null for a non-directory or unreadable folder; the resulting
            // exception is caught, so the total counted up to that point is returned.
            File[] files = folder.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    // Each recursion level catches its own failures, so an unreadable subfolder
                    // adds 0 instead of aborting the parent's sum.
                    totalSize += getFolderSize(file);
                } else {
                    totalSize += file.length();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return totalSize;
    }

    /**
     * 缓存目录下的 jpg 图片路径
     */
    public static String getImageTmpPath(Context context, String urlMd5Suffix) {
        return getTmpPath(context) + File.separator + urlMd5Suffix + ".jpg";
    }

    /**
     * 获取缓存路径
     */
    public static String getTmpPath(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        // A non-null directory must also exist, so a missing directory falls through to the next
        // choice.
        if (externalCacheDir != null && externalCacheDir.exists()) {
            return externalCacheDir.getAbsolutePath();
        }
        File cacheDir = context.getCacheDir();
        if (cacheDir != null && cacheDir.exists()) {
            return cacheDir.getAbsolutePath();
        }
        return "/data/local/tmp";
    }

    /**
     * 缓存图片到本地
     */
    public static String saveImage(Context context, Bitmap bitmap, String urlMd5Suffix) {
        // This overload returns an empty string on failure, while the stream overload returns
        // null, so callers must handle both.
        if (bitmap == null || bitmap.isRecycled()) {
            return "";
        }
        FileOutputStream fos = null;
        String tmpPath = getImageTmpPath(context, urlMd5Suffix);
        try {
            fos = new FileOutputStream(new File(tmpPath));
            // JPEG at quality 100, matching the .jpg name; any existing file at the same path is
            // overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return tmpPath;
    }

    public static String saveImage(Context context, InputStream inputStream, String urlMd5Suffix) {
        String tmpPath = getImageTmpPath(context, urlMd5Suffix);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(new File(tmpPath));

            byte[] buffer = new byte[1024 * 4];
            int len = 0;
            // Copies in 4 KB chunks until read returns -1.
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();

            return null;
        } finally {
            try {
                // The caller's input stream is closed here on success and on failure, so ownership
                // passes to this method.
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return tmpPath;
    }

    /**
     * 根据一个图片的url链接md5值
     *
     */
    public static String getImgMd5Name(String imgUrl) {
        String md5 = toMd5(imgUrl);
        // toMd5 returns an empty string only when MD5 is unavailable; the name then becomes
        // "http_img_" plus the URL's last 12 characters, or the whole URL if it has 12 or fewer.
        if (TextUtils.isEmpty(md5)) {
            md5 = "http_img_" + getImgUrlSub(imgUrl);
        }
        return md5;
    }

    private static String getImgUrlSub(String imgUrl){
        return imgUrl.length() > 12 ? imgUrl.substring(imgUrl.length() - 12) : imgUrl;
    }

    private static String toMd5(String imgUrl) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(imgUrl.getBytes(Charset.forName("US-ASCII")), 0, imgUrl.length());
            final byte[] magnitude = digest.digest();
            final BigInteger bi = new BigInteger(1, magnitude);
            // The format width is twice the digest length, 32 for MD5's 16 bytes, so leading zeros
            // that BigInteger drops are padded back and the name always has 32 hex digits.
            return String.format("%0" + (magnitude.length << 1) + "x", bi);
        } catch (NoSuchAlgorithmException e) {
            Log.e("Share-MD5", imgUrl);
            e.printStackTrace();
            return "";
        }
    }
}
