/*
 * Static helpers for text handling across the SDK: joining sequences, comparing dotted version
 * strings, hashing files, converting bytes to hex, loosely parsing numbers and booleans, building
 * image-resize URLs, turning paths into Uris, appending query text and rendering stack traces. The
 * class keeps no mutable state. Its one shared field is a constant hex digit table that
 * toHexString reads, and md5sum uses toHexString to format its digest. The four resize methods
 * each rewrite the host through replaceURL before choosing a query syntax, so a change to the host
 * rules affects all of them.
 */
package com.lanvitor.android.sdk.pureshare.util;

import android.net.Uri;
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * String工具
 */
public class StringUtils {

    /**
     * Joins a collection of strings into a single string with the given separator.
     *
     * @param iterator collection to join
     * @param separator separator to join the strings with
     * @return joined string or null if the iterator was null
     */
    public static String join(Iterator<String> iterator, String separator) {

        // handle null, zero and one elements before building a buffer
        if (iterator == null) {
            return null;
        }
        if (!iterator.hasNext()) {
            return "";
        }
        // With exactly one element that element is returned as is, so a lone null yields null,
        // whereas longer sequences skip null elements.
        String first = iterator.next();
        if (!iterator.hasNext()) {
            return first;
        }

        StringBuffer buf = new StringBuffer(256); // Java default is 16,
        // probably too small
        if (first != null) {
            buf.append(first);
        }

        // The separator is written before every later element even when that element is null, so
        // ["a", null, "b"] with "," gives "a,,b", and a null first element gives a leading
        // separator such as ",b".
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

    /**
     * 类似JAVA8的stringJoin
     */
    public static String stringJoin(String delimiter, Iterable<? extends CharSequence> elements) {
        if (elements == null) {
            return "";
        }
        // The builder is created lazily on the first element so that an empty iterable can be told
        // apart and returns ""; a null element or null delimiter is appended as the text "null" by
        // StringBuilder.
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
        }
        return sb.toString();
    }

    /**
     * Returns -1, 0 or 1 by comparing dot-separated parts numerically at the first part whose text
     * differs; for "1.10" against "1.9" the loop stops at index 1 and 10 > 9 gives 1. A part that
     * is not an integer throws NumberFormatException, and a null argument throws on split.
     */
    public static int versionCompare(String v1, String v2) {
        String[] vals1 = v1.split("\\.");
        String[] vals2 = v2.split("\\.");
        int i = 0;
        // set index to first non-equal ordinal or length of shortest version string

        while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])) {
            ++i;
        }
        // compare first non-equal ordinal number
        if (i < vals1.length && i < vals2.length) {
            return Integer.signum(Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i])));
        } else { // the strings are equal or one string is a substring of the other
            // e.g. "1.2.3" = "1.2.3" or "1.2.3" < "1.2.3.4"
            return Integer.signum(vals1.length - vals2.length);
        }
    }

    /**
     * Upper-cases only the first character and leaves the rest untouched, so "hello World" becomes
     * "Hello World"; null or empty input returns "" rather than null.
     */
    public static String capitalize(String str) {
        if (TextUtils.isEmpty(str))
            return "";

        char[] strChar = str.toCharArray();
        if (Character.isUpperCase(strChar[0])) {
            return str;
        } else {
            return Character.toUpperCase(strChar[0]) + str.substring(1);
        }
    }

    /**
     * Streams the file through an MD5 digest in 1024-byte chunks and returns the 32-character
     * upper-case hex form. If opening, reading or the digest lookup throws, the exception is
     * discarded and the current time in milliseconds is returned as a string instead.
     */
    public static String md5sum(File file) {
        InputStream fis;
        byte[] buffer = new byte[1024];
        int numRead;
        MessageDigest complete;
        try {
            fis = new FileInputStream(file);
            complete = MessageDigest.getInstance("MD5");
            do {
                numRead = fis.read(buffer);
                if (numRead > 0) {
                    complete.update(buffer, 0, numRead);
                }
            } while (numRead > 0);
            fis.close();
            return toHexString(complete.digest());
        } catch (Exception e) {
        }
        return System.currentTimeMillis() + "";
    }

    /**
     * Upper-case digits indexed by nibble value 0 to 15.
     */
    private final static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Converts byte array to hex string
     */
    public static String toHexString(byte[] bytes) {
        // Each byte becomes exactly two characters, high nibble first; masking with 0xf0 before
        // the unsigned shift keeps negative bytes in range, so byte -81 (0xAF) yields "AF".
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX_DIGITS[(b & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b & 0xf]);
        }
        return sb.toString();
    }

    /**
     * Accepts only unsigned digits with an optional fractional part, so "12" and "12.5" match
     * while "-1", ".5", "12." and "1e3" do not; the pattern is compiled on each call.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("\\d+(\\.\\d+)?");
        return pattern.matcher(str).matches();
    }

    /**
     * Returns the URL unchanged when it already carries "@" or a resize query or does not start
     * with "http", and "" when it is empty; otherwise it rewrites the host and appends a fixed 225
     * by 170 resize query.
     */
    public static String resizeImgURL(String oldPicUrl) {
        if (TextUtils.isEmpty(oldPicUrl)) {
            return "";
        }
        if (oldPicUrl.contains("@")) {
            return oldPicUrl;
        }
        if (oldPicUrl.contains("?x-oss-process")) {
            return oldPicUrl;
        }
        if (oldPicUrl.contains("?imageView")) {
            return oldPicUrl;
        }
        if (!oldPicUrl.startsWith("http")) {
            return oldPicUrl;
        }
        String newPicUrl = oldPicUrl;
        newPicUrl = replaceURL(newPicUrl);
        // The process-parameter syntax is used for the image host and Aliyun storage hosts; every
        // other host gets the imageView2 mode 1 form.
        if (newPicUrl.startsWith("http://img.vendor.example/") || newPicUrl.contains("aliyuncs.com")) {
            newPicUrl += "?x-oss-process=image/resize,h_170,w_225";
        } else {
            newPicUrl += "?imageView2/1/w/225/h/170";
        }
        return newPicUrl;
    }

    /**
     * Same guards and host rules as the one-argument version with the size passed in, so w 300 and
     * h 200 on a non-Aliyun host appends "?imageView2/1/w/300/h/200".
     */
    public static String resizeImgURL(String oldPicUrl, int w, int h) {
        if (TextUtils.isEmpty(oldPicUrl)) {
            return "";
        }
        if (oldPicUrl.contains("@")) {
            return oldPicUrl;
        }
        if (oldPicUrl.contains("?x-oss-process")) {
            return oldPicUrl;
        }
        if (oldPicUrl.contains("?imageView")) {
            return oldPicUrl;
        }
        if (!oldPicUrl.startsWith("http")) {
            return oldPicUrl;
        }
        String newPicUrl = oldPicUrl;
        newPicUrl = replaceURL(newPicUrl);
        if (newPicUrl.startsWith("http://img.vendor.example/") || newPicUrl.contains("aliyuncs.com")) {
            newPicUrl += "?x-oss-process=image/resize,h_" + h + ",w_" + w;
        } else {
            newPicUrl += "?imageView2/1/w/" + w + "/h/" + h;
        }
        return newPicUrl;
    }

    /**
     * Same flow as resizeImgURL but with a fixed 150 by 150 size.
     */
    public static String resizeImgShareURL(String oldPicUrl) {
        if (TextUtils.isEmpty(oldPicUrl)) {
            return "";
        }
        if (oldPicUrl.contains("@")) {
            return oldPicUrl;
        }
        if (oldPicUrl.contains("?x-oss-process")) {
            return oldPicUrl;
        }
        if (oldPicUrl.contains("?imageView")) {
            return oldPicUrl;
        }
        if (!oldPicUrl.startsWith("http")) {
            return oldPicUrl;
        }
        String newPicUrl = oldPicUrl;
        newPicUrl = replaceURL(newPicUrl);
        if (newPicUrl.startsWith("http://img.vendor.example/") || newPicUrl.contains("aliyuncs.com")) {
            newPicUrl += "?x-oss-process=image/resize,h_150,w_150";
        } else {
            newPicUrl += "?imageView2/1/w/150/h/150";
        }
        return newPicUrl;
    }

    /**
     * Same guards and host rewrite as the other resize methods, but either side can be left out by
     * passing 0 or less.
     */
    public static String resizeImgURLFixSide(String oldPicUrl, int w, int h) {
        if (TextUtils.isEmpty(oldPicUrl)) {
            return "";
        }
        if (oldPicUrl.contains("@")) {
            return oldPicUrl;
        }
        if (oldPicUrl.contains("?x-oss-process")) {
            return oldPicUrl;
        }
        if (oldPicUrl.contains("?imageView")) {
            return oldPicUrl;
        }
        if (!oldPicUrl.startsWith("http")) {
            return oldPicUrl;
        }
        String newPicUrl = oldPicUrl;
        newPicUrl = replaceURL(newPicUrl);
        if (newPicUrl.startsWith("http://img.vendor.example/") || newPicUrl.contains("aliyuncs.com")) {
            // Aliyun-style hosts get an "@" suffix listing only the positive sides, so w 300 and h
            // 0 gives "@300w_2o.src" and both 0 gives "@2o.src".
            newPicUrl += "@" + (w > 0 ? w + "w_" : "") + (h > 0 ? h + "h_" : "") + "2o.src";
        } else {
            if (w > 0 && h > 0) {
                newPicUrl += "?imageView2/1/w/" + w + "/h/" + h;
            } else {
                // With a side missing, mode 0 carries only the positive side, so w 0 and h 400
                // gives "?imageView2/0/h/400"; with both missing only "?imageView2/0" is appended.
                newPicUrl += "?imageView2/0" + (w > 0 ? "/w/" + w : "") + (h > 0 ? "/h/" + h : "");
            }
        }
        return newPicUrl;
    }

    /**
     * Maps two other host prefixes onto the image host prefix by literal, non-regex replacement;
     * the resize methods call this before their host check, so those URLs take the
     * process-parameter branch.
     */
    public static String replaceURL(String oldPicUrl) {
        String newPicUrl = oldPicUrl;
        newPicUrl = newPicUrl.replace("http://oss.vendor.example/", "http://img.vendor.example/");
        newPicUrl = newPicUrl.replace("http://files.vendor.example/", "http://img.vendor.example/");
        return newPicUrl;
    }

    /**
     * Null, empty or whitespace-only input gives the default; any other text is true only if it
     * equals "true" ignoring case, so "yes" or "1" give false, not the default.
     */
    public static Boolean convertToBoolean(Object value, Boolean defaultForNull) {
        try {
            if (value == null || "".equals(value.toString().trim())) {
                return defaultForNull;
            }
            return Boolean.valueOf(value.toString());
        } catch (Exception e) {
            return defaultForNull;
        }
    }

    /**
     * Tries an integer parse, then a double parse truncated toward zero, then the default: "12"
     * gives 12, "12.7" gives 12, " 5" fails the integer parse but the double parse trims it to 5,
     * and "3000000000" narrows to Integer.MAX_VALUE.
     */
    public static int convertToInt(Object value, int defaultForNull) {
        try {
            if (value == null || "".equals(value.toString().trim())) {
                return defaultForNull;
            }
            return Integer.valueOf(value.toString());
        } catch (Exception e) {
            try {
                return Double.valueOf(value.toString()).intValue();
            } catch (Exception e1) {
                return defaultForNull;
            }
        }
    }

    /**
     * Integer percentage truncated toward zero, so 3 of 8 gives 300 / 8 = 37; a max of 0 throws
     * ArithmeticException, and a partNum above 21474836 overflows the multiplication.
     */
    public static int calPercent(int partNum, int max) {
        return partNum * 100 / max;
    }

    /**
     * Empty input is rejected before parsing; because isDouble needs a dot, exponent forms such as
     * "1e5" count as neither and return false.
     */
    public static boolean isNumber(String str) {
        if (TextUtils.isEmpty(str))
            return false;

        return isInteger(str) || isDouble(str);
    }

    /**
     * 判断字符串是否为整数
     */
    public static boolean isInteger(String value) {
        // Any parse failure returns false, including null and values past the int range such as
        // "2147483648".
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Requires both a successful double parse and a "." in the text, so "3" and "NaN" return false
     * while "3.0" returns true.
     */
    public static boolean isDouble(String value) {
        try {
            Double.parseDouble(value);
            if (value.contains(".")) {
                return true;
            } else {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static ArrayList<Uri> convertUrlToUri(ArrayList<String> urls) {

        if (urls == null || urls.size() > 9) {
            return null;
        }
        ArrayList<Uri> list = new ArrayList<>(urls.size());
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            if (!url.startsWith("file://")) {
                list.add(Uri.fromFile(new File(url)));
            } else {
                list.add(Uri.parse(url));
            }
        }
        return list;
    }


    public static String appendUri(String uriString, String appendQuery) {
        try {
            URI oldUri = new URI(uriString);

            String newQuery = oldUri.getQuery();
            if (newQuery == null) {
                newQuery = appendQuery;
            } else {
                newQuery += "&" + appendQuery;
            }

            // Rebuilding from the parsed parts keeps the scheme, authority, path and fragment, so
            // the new query lands before any fragment.
            URI newUri = new URI(oldUri.getScheme(), oldUri.getAuthority(),
                    oldUri.getPath(), newQuery, oldUri.getFragment());

            return newUri.toString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return uriString;
        }
    }

    /**
     * 将字符串中的 - 替换为 _
     */
    public static String replaceCenterLineToBottom(String path) {
        // Null or empty input gives ""; "a-b-c" becomes "a_b_c".
        if (!TextUtils.isEmpty(path))
            return path.replaceAll("\\-", "_");
        return "";
    }

    /**
     * Returns the stack trace of the throwable as string.
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        // UnknownHostException anywhere in the cause chain yields an empty string
        Throwable t = tr;
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }

        // The trace is printed into an in-memory writer and flushed before reading, so the
        // returned text is complete.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
