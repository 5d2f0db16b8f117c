/*
 * Small string helpers: blank checks, trimming, Chinese-locale formatting, URL scheme tests, card
 * number grouping and clickable spans.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.webkit.URLUtil;

import java.util.Locale;

public final class StringUtils {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isBlank(String s) {
        // Unlike isEmpty, whitespace-only text counts here: "  " is blank but not empty.
        return s == null || s.trim().isEmpty();
    }

    /**
     * Null gives "".
     */
    public static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    public static String format(String format, Object... args) {
        // A fixed locale keeps digits and separators the same whatever the device language.
        return String.format(Locale.CHINA, format, args);
    }

    public static boolean isHttpOrHttps(String url) {
        return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);
    }

    /**
     * Groups the digits in fours: "6222021234" gives "6222 0212 34".
     */
    public static String formatBankCardNo(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        // Spaces already present are removed first, so formatting "6222 0212" again gives the same
        // result.
        String digits = cardNo.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before every index that is a multiple of 4 except 0, which is 4 and 8
            // in a 10-digit number.
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /**
     * The last occurrence of clickable in text gets the span.
     */
    public static SpannableString replaceToClickableText(String text, String clickable, ClickableSpan span) {
        SpannableString s = new SpannableString(text);
        int start = text.lastIndexOf(clickable);
        // No match leaves the text without any span.
        if (start >= 0) {
            // Exclusive ends keep text typed next to the link from joining the span.
            s.setSpan(span, start, start + clickable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    private StringUtils() {
    }
}
