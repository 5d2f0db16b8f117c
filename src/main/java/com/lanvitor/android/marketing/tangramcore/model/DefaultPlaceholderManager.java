/*
 * Stores string values under keys in a chainable map, and transform leaves the element list
 * unchanged.
 */
package com.lanvitor.android.marketing.tangramcore.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultPlaceholderManager implements PlaceholderManager {

    // 标准占位符前缀
    protected String PLACE_HOLDER_STANDARD_PRE = "${";
    // 映射表
    protected final Map<String, String> placeholderMap = new HashMap<>();

    @Override
    public void transform(List<ElementData> contents) {

    }

    public DefaultPlaceholderManager add(String key, String value) {
        // A null value is stored as "", so getString returns null only when the key was never
        // added or has been removed.
        if (null == value) {
            value = "";
        }
        placeholderMap.put(key, value);
        return this;
    }

    public DefaultPlaceholderManager remove(String key) {
        placeholderMap.remove(key);
        return this;
    }

    public String getString(String id) {
        if (placeholderMap.containsKey(id)) {
            return placeholderMap.get(id);
        }
        return null;
    }

}
