/*
 * String helpers that strip a repeated character from both ends of a string and prefix scheme-less
 * URLs with https.
 */
package com.lanvitor.android.himekaidou;

import android.text.TextUtils;

final class Utils {

    /**
     * Two index scans close in from each end. For example, "//a/b//" with '/' gives start 2 and
     * end 5, so the result is "a/b". Input made only of that character yields "".
     */
    static String trim(String s, char element) {
        int start, end;
        for (start = 0; start < s.length() && s.charAt(start) == element; start++) {
        }
        for (end = s.length(); end > start && s.charAt(end - 1) == element; end--) {
        }
        return (start > 0 || end < s.length()) ? s.substring(start, end) : s;
    }

    static String appendProtocolToUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return "https://" + url;
    }
}
