/*
 * One eagerly created instance provides the fixed lists. Each call builds a new list, so a caller
 * may change what it gets without affecting later calls.
 */
package com.velvimex.socialdetection.checks.utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fixed choices of the inspection screens.
 */
public class DataUtil {
    private static final DataUtil INSTANCE = new DataUtil();

    public static DataUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The four fast grading tags in the order step two's grid shows them (its positions 0 to 3):
     * normal, major accident, flooded, burnt; each under the key "value".
     */
    public ArrayList<HashMap<String, String>> getFastGradingList() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        // The order is significant: grid position i maps to the i-th tag, so reordering this array
        // changes which tag a tap selects.
        for (String tag : new String[]{"\u6b63\u5e38", "\u91cd\u5927\u4e8b\u6545", "\u6ce1\u6c34", "\u706b\u70e7"}) {
            HashMap<String, String> item = new HashMap<>();
            item.put("value", tag);
            list.add(item);
        }
        return list;
    }
}
