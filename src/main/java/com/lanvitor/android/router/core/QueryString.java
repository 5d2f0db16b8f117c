package com.lanvitor.android.router.core;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Query strings of route URLs. Names may nest with brackets: {@code nav[enable]=false} is the
 * map nav = {enable: "false"}, {@code plug[]=QRCode} the list plug = ["QRCode"].
 */
public class QueryString {

    /**
     * Splits a query, left encoded, into name, value, name, value... A name without '=' has the
     * value null.
     */
    public static List<String> toNamesAndValues(String query) {
        List<String> result = new ArrayList<>();
        if (query == null) {
            return result;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            result.add(eq < 0 ? pair : pair.substring(0, eq));
            result.add(eq < 0 ? null : pair.substring(eq + 1));
        }
        return result;
    }

    /**
     * Builds the parameter map from names and values, decoding both when decode is set. A later
     * plain name replaces an earlier one.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> parse(List<String> namesAndValues, boolean decode) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (int i = 0; i + 1 < namesAndValues.size(); i += 2) {
            String name = decode ? decode(namesAndValues.get(i)) : namesAndValues.get(i);
            String value = decode ? decode(namesAndValues.get(i + 1)) : namesAndValues.get(i + 1);
            int open = name.indexOf('[');
            if (open <= 0 || !name.endsWith("]")) {
                result.put(name, value);
                continue;
            }
            // a[b][] -> keys a, b, ""
            List<String> keys = new ArrayList<>();
            keys.add(name.substring(0, open));
            for (String key : name.substring(open + 1, name.length() - 1).split("\\]\\[", -1)) {
                keys.add(key);
            }
            Object container = result;
            for (int k = 0; k < keys.size(); k++) {
                String key = keys.get(k);
                boolean last = k == keys.size() - 1;
                Object child = last ? value : keys.get(k + 1).isEmpty() ? new ArrayList<>() : new LinkedHashMap<>();
                if (container instanceof List) {
                    ((List<Object>) container).add(child);
                } else {
                    Map<String, Object> map = (Map<String, Object>) container;
                    Object present = map.get(key);
                    if (last || present == null || present instanceof String) {
                        map.put(key, child);
                    } else {
                        child = present;
                    }
                }
                container = child;
            }
        }
        return result;
    }

    /**
     * Encodes a map as a query; nested maps and lists take the bracket form that
     * {@link #parse} reads back. A null charset means UTF-8.
     */
    public static String toFormString(Map<String, ?> params, String charset) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            append(sb, entry.getKey(), entry.getValue(), charset == null ? "UTF-8" : charset);
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, String name, Object value, String charset) {
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                append(sb, name + "[" + entry.getKey() + "]", entry.getValue(), charset);
            }
        } else if (value instanceof List) {
            for (Object item : (List<?>) value) {
                append(sb, name + "[]", item, charset);
            }
        } else {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(name, charset)).append('=').append(value == null ? "" : encode(String.valueOf(value), charset));
        }
    }

    private static String encode(String s, String charset) {
        try {
            return URLEncoder.encode(s, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Percent-decodes; text that is not validly encoded stays as it is. */
    private static String decode(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
