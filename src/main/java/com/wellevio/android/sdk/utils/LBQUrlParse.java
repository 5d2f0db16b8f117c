/*
 * Turns a URL string into an ordered map of decoded query parameters, and separately strips a
 * query from a URL. getUrlParams first normalizes the scheme through stringToURL, lets a url
 * parameter take the rest of the query, then splits the remainder on ampersands.
 */
package com.wellevio.android.sdk.utils;

import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class LBQUrlParse {
    /**
     * 解析URL后面的参数，保存为LinkedHashMap
     */
    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> result = new LinkedHashMap<>();

        URL urlK = stringToURL(url);

        if (urlK == null) {
            return result;
        }

        try {
            /* url与参数分离处理 */
            String queryString = urlK.getQuery();
            if (queryString == null) {
                return result;
            }
            /* 连接符&处理 */
            int urlIndex = queryString.startsWith("url=") ? 0 : queryString.indexOf("&url=") + 1;
            if (urlIndex > 0 || queryString.startsWith("url=")) {
                String key = "url";
                String value = "";
                int index = urlIndex + "url=".length();
                value = queryString.substring(index);
                result.put(key, URLDecoder.decode(value, "UTF-8"));
                queryString = queryString.substring(0, urlIndex);
            }

            if (queryString.length() > 0) {
                String keyPairStr[] = queryString.split("&");
                for (int i = 0, len = keyPairStr.length; i < len; i++) {
                    String key, value;
                    int index = keyPairStr[i].indexOf("=");
                    // Pairs without '=', with an empty key or with an empty value are skipped; a
                    // repeated key keeps its last value.
                    if (index > 0 && index < keyPairStr[i].length() - 1) {
                        key = keyPairStr[i].substring(0, index);
                        index++;
                        value = keyPairStr[i].substring(index);
                        result.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                    }
                }
            }

        } catch (Exception e) {
            // A decoding failure ends parsing, and the entries gathered so far are still returned.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * String -> URL初始化
     */
    private static URL stringToURL(String urlStr) {
        // Any scheme is swapped for http so java.net.URL accepts it; input without :// yields null
        // and so an empty map.
        if (urlStr == null || urlStr.length() == 0 || !urlStr.contains("://")) {
            return null;
        } else {
            URL ret = null;

            try {
                String partial = urlStr.substring(urlStr.indexOf("://"));
                StringBuilder sb = new StringBuilder();
                sb.append("http");
                sb.append(partial);
                String encodePath = sb.toString();

                ret = new URL(encodePath);
            } catch (Exception e) {
                e.printStackTrace();
                ret = null;
            }

            return ret;
        }
    }

    public static String getUrlHostAndPath(String url) {
        // Cuts at the first question mark; a null url throws here.
        if (url.contains("?")) {
            int qIndex = url.indexOf("?");
            url = url.substring(0, qIndex);
        }
        return url;
    }
}
