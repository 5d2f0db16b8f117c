/*
 * Static helpers for strings: joining, version comparison, numeric checks and parsing, MD5 hex
 * digests of files, URL query appending, stack-trace text, truncation, fitting a text size to a
 * width, and building resized image URLs. The image URL methods share one path: checkUrl rejects
 * empty, non-http or already-processed links, which are returned unchanged; replaceURL then
 * rewrites known host prefixes; finally a processing suffix is appended in one of two syntaxes
 * chosen by the rewritten host. The class keeps no mutable state; its only field is the hex digit
 * table that toHexString reads for md5sum.
 */
package com.lanvitor.support.marketMultiPic.utils;

import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.Iterator;

public class StringUtils {

    /**
     * 拼接字符串
     *
     * @param iterator
     * @param separator
     * @return
     */
    public static String join(Iterator<String> iterator, String separator) {
        // A null iterator gives null, while an iterator with no elements gives the empty string.
        if (iterator == null) {
            return null;
        }
        else if (!iterator.hasNext()) {
            return "";
        }
        else {
            String first = iterator.next();
            // A single element is returned as it is, so a lone null element yields null rather
            // than "".
            if (!iterator.hasNext()) {
                return first;
            }
            else {
                StringBuffer buf = new StringBuffer(256);
                // Null elements add nothing, but their separators are still written, so "a", null,
                // "b" joined by "," gives "a,,b".
                if (first != null) {
                    buf.append(first);
                }
                while (iterator.hasNext()) {
                    if (separator != null) {
                        buf.append(separator);
                    }
                    String obj = iterator.next();
                    if (obj != null) {
                        buf.append(obj);
                    }
                }
                return buf.toString();
            }
        }
    }

    /**
     * StringUtils.stringJoin(",", Arrays.asList("a","b","c"));
     */
    public static String stringJoin(String delimiter, Iterable<? extends CharSequence> elements) {
        if (elements == null) {
            return "";
        } else {
            // The builder stays null until the first element, which is how the delimiter is kept
            // off the front and how an empty iterable is detected below.
            StringBuilder sb = null;
            for (CharSequence element : elements) {
                if (sb != null) {
                    sb.append(delimiter);
                } else {
                    sb = new StringBuilder();
                }
                sb.append(element);
            }
            if (sb == null) {
                return "";
            } else {
                return sb.toString();
            }
        }
    }

    /**
     * 比较两段版本号的大小
     *
     * @param str1
     * @param str2
     * @return 返回值-1: 小于, 0: 等于, 1:大于
     */
    public static int versionCompare(String str1, String str2) {
        // Parts are compared as integers, not text, so "1.2.10" against "1.2.9" stops at index 2
        // and gives 1. A part that is not an integer makes Integer.valueOf throw
        // NumberFormatException.
        String[] vals1 = str1.split("\\.");
        String[] vals2 = str2.split("\\.");
        int i = 0;
        // set index to first non-equal ordinal or length of shortest version string
        while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])) {
            i++;
        }
        // compare first non-equal ordinal number
        int result = 0;
        if (i < vals1.length && i < vals2.length) {
            result = Integer.signum(Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i])));
        } else {
            // Every shared part is equal here, so the longer string counts as greater: "1.2"
            // against "1.2.0" gives signum(2 - 3) = -1.
            result = Integer.signum(vals1.length - vals2.length);
        }
        return result;
    }

    /**
     * 首字符大写
     *
     * @param s
     * @return
     */
    public static String capitalize(String s) {
        // Null or empty input gives "", never null.
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        char first = s.charAt(0);
        return Character.isUpperCase(first) ? s : Character.toUpperCase(first) + s.substring(1);
    }

    /**
     * Uppercase digits, so md5sum returns 32 uppercase hex characters.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
            'B', 'C', 'D', 'E', 'F'};

    public static String md5sum(File file) {
        InputStream fis;
        byte[] buffer = new byte[1024];
        int numRead = 0;
        MessageDigest md5;
        try {
            fis = new FileInputStream(file);
            md5 = MessageDigest.getInstance("MD5");
            // Reads in 1024-byte chunks, feeding only the bytes actually read into the digest.
            while ((numRead = fis.read(buffer)) > 0) {
                md5.update(buffer, 0, numRead);
            }
            fis.close();
            return toHexString(md5.digest());
        } catch (Exception e) {
            // 容错：出错时返回当前时间戳，保证有返回值
            return "" + System.currentTimeMillis();
        }
    }

    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte aB : b) {
            // The byte is sign-extended to an int; masking with 0xf0 and shifting without sign
            // keeps the index in 0..15, so byte -1 prints as "FF".
            sb.append(HEX_DIGITS[(aB & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[aB & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * 判断是否为数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // The whole string must match, so "12" and "12.5" are true while "-1", ".5" and "1." are
        // false.
        return str.matches("\\d+(\\.\\d+)?");
    }

    /**
     * 根据原始图片链接，获取宽225高170的图片链接
     *
     * @param originalImgUrl
     * @return
     */
    public static String resizeImgURL(String originalImgUrl) {
        // Links that fail checkUrl, including ones already carrying processing parameters, are
        // returned untouched so no second suffix is appended.
        if (!checkUrl(originalImgUrl)) {
            return originalImgUrl;
        }
        // Host rewriting runs first so that the prefix test below sees the rewritten host.
        originalImgUrl = replaceURL(originalImgUrl);
        if (originalImgUrl.startsWith("http://img.example/") || originalImgUrl.contains("aliyuncs.com")) {
            originalImgUrl = originalImgUrl + "@225w_170h_1e_1c_2o";
        } else {
            originalImgUrl = originalImgUrl + "?imageView2/1/w/225/h/170";
        }
        return originalImgUrl;
    }

    /**
     * 根据原始图片链接，获取指定宽度、高度的图片链接
     * 比例缩放且截取
     *
     * @param originalImgUrl 原始链接
     * @param width          宽
     * @param height         高
     * @return 处理好的链接
     */
    public static String resizeImgURL(String originalImgUrl, int width, int height) {
        if (!checkUrl(originalImgUrl)) {
            return originalImgUrl;
        }
        originalImgUrl = replaceURL(originalImgUrl);
        if (originalImgUrl.startsWith("http://img.example/") || originalImgUrl.contains("aliyuncs.com")) {
            // For width 300 and height 200 this branch appends "@300w_200h_1e_1c_2o"; the other
            // branch appends "?imageView2/1/w/300/h/200".
            originalImgUrl = originalImgUrl + "@" + width + "w_" + height + "h_1e_1c_2o";
        } else {
            originalImgUrl = originalImgUrl + "?imageView2/1/w/" + width + "/h/" + height;
        }

        return originalImgUrl;
    }

    /**
     * 根据原始图片链接，获取宽图片链接,高宽150
     *
     * @param originalImgUrl
     * @return
     */
    public static String resizeImgShareURL(String originalImgUrl) {
        if (!checkUrl(originalImgUrl)) {
            return originalImgUrl;
        }
        originalImgUrl = replaceURL(originalImgUrl);
        if (originalImgUrl.startsWith("http://img.example/") || originalImgUrl.contains("aliyuncs.com")) {
            originalImgUrl = originalImgUrl + "@150w_150h_1e_1c_2o";
        } else {
            originalImgUrl = originalImgUrl + "?imageView2/1/w/150/h/150";
        }
        return originalImgUrl;
    }

    /***
     * 原始图片链接，获取指定长宽比，以长定下另来边自适应
     * @param originalImgUrl
     * @param width
     * @param height
     * @return
     */
    public static String resizeImgURLFixSide(String originalImgUrl, int width, int height) {
        if (!checkUrl(originalImgUrl)) {
            return originalImgUrl;
        }
        originalImgUrl = replaceURL(originalImgUrl);
        if (originalImgUrl.startsWith("http://img.example/") || originalImgUrl.contains("aliyuncs.com")) {
            StringBuilder tailor = new StringBuilder();
            // A non-positive dimension is left out: width 300 and height 0 give "@300w_2o.src".
            if (width > 0) {
                tailor.append(width + "w_");
            }
            if (height > 0) {
                tailor.append(height + "h_");
            }
            tailor.append("2o.src");
            originalImgUrl = originalImgUrl + "@" + tailor.toString();
        } else {
            StringBuilder tailor = new StringBuilder();
            tailor.append("?imageView2/0");
            if (width > 0) {
                tailor.append("/w/" + width);
            }
            if (height > 0) {
                tailor.append("/h/" + height);
            }
            // When both sides are positive, the builder is rebuilt in mode 1, so 300 by 200 gives
            // "?imageView2/1/w/300/h/200". With one side it stays mode 0, for example
            // "?imageView2/0/w/300"; with neither it is just "?imageView2/0".
            if (width > 0 && height > 0) {
                tailor = new StringBuilder();
                tailor.append("?imageView2/1");
                tailor.append("/w/" + width);
                tailor.append("/h/" + height);
            }
            originalImgUrl = originalImgUrl + tailor.toString();
        }

        return originalImgUrl;
    }

    /**
     * 图片自动转向处理
     *
     * @return
     */
    public static String imageAutoDirection(String originalImgUrl) {
        if (!checkUrl(originalImgUrl)) {
            return originalImgUrl;
        }
        originalImgUrl = replaceURL(originalImgUrl);
        // Only the matched hosts get a suffix; any other http link comes back with just the host
        // rewrite applied.
        if (originalImgUrl.startsWith("http://img.example/") || originalImgUrl.contains("aliyuncs.com")) {
            originalImgUrl = originalImgUrl + "@4096w_4096h_0e_1l_2o.src";
        }
        return originalImgUrl;
    }

    private static boolean checkUrl(String originalImgUrl) {
        if (TextUtils.isEmpty(originalImgUrl)) {
            return false;
        }
        // An "@" anywhere in the link, or either query marker below, is taken to mean the link is
        // already processed.
        if (originalImgUrl.contains("@")) {
            return false;
        }
        if (originalImgUrl.contains("?x-oss-process")) {
            return false;
        }
        if (originalImgUrl.contains("?imageView")) {
            return false;
        }
        // The prefix test also admits "https" links.
        if (!originalImgUrl.startsWith("http")) {
            return false;
        }
        return true;
    }

    /***
     * oss链接替换成img链接
     * @param url
     * @return
     */
    public static String replaceURL(String url) {
        // The two source prefixes are mapped to the same image host prefix, so the image methods
        // treat them alike. A null url throws NullPointerException.
        return url.replace("http://oss.example/",
                "http://img.example/")
                .replace("http://files.example/", "http://img.example/");
    }

    public static Boolean convertToBoolean(Object value, Boolean defaultBoolean) {
        // Blank text means the default is used only for null or whitespace-only values.
        if (value == null || "".equals(value.toString().trim())) {
            return defaultBoolean;
        }
        try {
            // Boolean.valueOf never throws: it gives true only for "true" in any case. So "yes"
            // and " true " (the untrimmed value) give false, not the default.
            return Boolean.valueOf(value.toString());
        } catch (Exception e) {
            return defaultBoolean;
        }
    }

    public static int convertToInt(Object value, int defaultInt) {
        if (value == null || "".equals(value.toString().trim())) {
            return defaultInt;
        }
        try {
            // "12" gives 12. "12.7" fails here and is truncated to 12 by the Double fallback,
            // which also accepts surrounding spaces, so " 5" gives 5. Text such as "abc" gives the
            // default.
            return Integer.valueOf(value.toString());
        } catch (Exception e) {
            try {
                return Double.valueOf(value.toString()).intValue();
            } catch (Exception ex) {
                return defaultInt;
            }
        }
    }

    /**
     * x和y的百分比
     * x/y*100
     *
     * @param x
     * @param y
     * @return
     */
    public static int calPercent(int x, int y) {
        // Multiplying before dividing keeps precision, and integer division truncates, so (1, 3)
        // gives 33. y must be non-zero.
        return x * 100 / y;
    }

    public static boolean isNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // "1.5" passes through isDouble; "1e5" and "NaN" parse as doubles but contain no '.', so
        // they give false.
        return isInteger(str) || isDouble(str);
    }

    public static boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isDouble(String value) {
        try {
            Double.parseDouble(value);
            // Any text that parses as a double is accepted only if it contains a '.', which keeps
            // integers and exponent-only forms out.
            if (value.contains(".")) {
                return true;
            }
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 字符串拼接参数
     *
     * @param uri
     * @param appendQuery
     * @return
     */
    public static String appendUri(String uri, String appendQuery) {
        try {
            URI oldUri = new URI(uri);
            String newQuery = oldUri.getQuery();
            if (newQuery == null) {
                newQuery = appendQuery;
            } else {
                newQuery += "&" + appendQuery;
            }
            URI newUri = new URI(oldUri.getScheme(), oldUri.getAuthority(),
                    oldUri.getPath(), newQuery, oldUri.getFragment());
            return newUri.toString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // When the uri cannot be parsed, the input is returned unchanged.
        return uri;
    }

    /**
     * 字符串中中横线换成下划线
     *
     * @param originStr
     * @return
     */
    public static String replaceCenterLineToBottom(String originStr) {
        if (!TextUtils.isEmpty(originStr)) {
            // "a-b-c" gives "a_b_c"; null or empty input gives "".
            return originStr.replaceAll("\\-", "_");
        }
        return "";
    }

    /**
     * 建议使用{@link android.util.Log#getStackTraceString(Throwable)}禁止使用此方法
     * @param tr
     * @return
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        // 没网信息不显示
        for (Throwable t = tr; t != null; t = t.getCause()) {
            if (t instanceof UnknownHostException) {
                return "";
            }
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * 格式化字符串，长度不超过规定要求
     * @param s
     * @param maxLine
     * @param isNeedDot
     * @return
     */
    public static String formatLength(String s, int maxLine, boolean isNeedDot) {

        if (s.length() > maxLine) {
            if (isNeedDot) {
                // With the dot, maxLine - 1 characters are kept plus three dots: "abcdef" with
                // maxLine 4 gives "abc...", six characters.
                s = s.substring(0, maxLine - 1) + "...";
            }
            else {
                s = s.substring(0, maxLine);
            }
        }
        return s;
    }

    /**
     * 获取自适应的字体大小 字符串
     *
     * @param width   可用宽度
     * @param textPaint  画笔
     * @param textSize  最大字体大小
     * @param content   内容
     * @return
     */
    public static int getSelfAdaptionTextSize(int width, TextPaint textPaint, int textSize, String content) {
        // Measuring uses a copy of the paint, so the caller's paint keeps its own text size.
        TextPaint textPaintSelf = new TextPaint(textPaint);
        textPaintSelf.set(textPaint);
        // Sizes are tried downward one at a time, and the first whose measured width fits is
        // returned. The method returns 0 when no positive size fits or when textSize starts at 0
        // or below.
        for (; textSize > 0; textSize--) {
            textPaintSelf.setTextSize(textSize);
            float textWidth = Layout.getDesiredWidth(content, textPaintSelf);
            if (textWidth <= width) {
                return textSize;
            }
        }
        return 0;
    }

    /**
     * 获取自适应的字体大小 包含 前后字号变化
     *
     * @param width   可用宽度
     * @param textPaint  画笔
     * @param textSize  最大字体大小
     * @param contentPrefix   前缀
     * @param contentTail   后缀
     * @param proportion  前缀跟后缀的比例
     * @return
     */
    public static int getSelfAdaptionTextSize(int width, TextPaint textPaint, int textSize, String contentPrefix, String contentTail, float proportion) {
        TextPaint textPaintSelf = new TextPaint(textPaint);
        textPaintSelf.set(textPaint);
        for (; textSize > 0; textSize--) {
            textPaintSelf.setTextSize(textSize);
            float textWidth = Layout.getDesiredWidth(contentPrefix, textPaintSelf);
            // The tail is measured at textSize * proportion. For example, at size 20 with
            // proportion 0.5, the prefix measured at 20 plus the tail measured at 10 must fit the
            // width together.
            textPaintSelf.setTextSize(textSize * proportion);
            float textWidthTail = Layout.getDesiredWidth(contentTail, textPaintSelf);
            if (textWidth + textWidthTail <= width) {
                return textSize;
            }
        }
        return 0;
    }

}
