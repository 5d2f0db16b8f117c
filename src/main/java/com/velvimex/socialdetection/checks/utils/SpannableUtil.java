package com.velvimex.socialdetection.checks.utils;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableUtil {
    /**
     * Highlights every occurrence of highString in allString by wrapping it in a font tag and
     * parsing the result as HTML. highString is split on literally, not as a regex.
     */
    public static Spanned yellowHigh(String allString, String highString) {
        Spanned spannableString;
        if (allString.contains(highString)) {
            String[] strings = allString.split(Pattern.quote(highString), -1);
            String color = "ffbd46";
            String span = "";
            // split with a negative limit keeps trailing empty pieces, so it always returns at
            // least one piece; this branch only guards an empty result.
            if (strings.length == 0) {
                span = "<font color=\"#" + color + "\">" + highString + "</font>";
            } else {
                for (int i = 0; i < strings.length; i++) {
                    span += strings[i];
                    // N pieces get N-1 highlighted separators, one between each neighbouring pair.
                    if (i < strings.length - 1) {
                        span += "<font color=\"#" + color + "\">" + highString + "</font>";
                    }
                }
            }

            spannableString = Html.fromHtml(span);

        } else {
            spannableString = new SpannedString(allString);
        }

        return spannableString;

    }

    public static Spanned redHigh(String allString, String highString) {
        SpannableString spannableString = new SpannableString(allString);
        // highString is quoted before compiling, so its metacharacters are matched literally.
        Matcher matcher = Pattern.compile(Pattern.quote(highString)).matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), start,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static Spanned posHigh(String allString) {
        SpannableString spannableString = new SpannableString(allString);
        if (!allString.contains("*")) {
            return spannableString;
        }
        // Colors only the first character, and only when an asterisk appears anywhere in the text.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static Spanned posHigh(String allString, int startPos, int endpos, int color) {
        SpannableString spannableString = new SpannableString(allString);
        spannableString.setSpan(new ForegroundColorSpan(color), startPos, endpos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
