/*
 * Extends the router's default parameter parsing so JSON can cross between text and structured
 * types. A Map or List requested as String is serialized with Gson. A JSON-looking string, or a
 * Map or List, is deserialized with Gson into the target type when the target's kind fits. Every
 * other case, and any Gson error, falls back to the default parser.
 */
package com.lanvitor.mars.router;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.Router;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class RouterParamJsonAdditionalSupport extends Router.DefaultParamParser {

    /**
     * Checks only the first and last characters, so a string like "{x}" passes this test and Gson
     * decides whether it parses.
     */
    protected static boolean isLikelyJsonObject(String value) {
        return value.startsWith("{") && value.endsWith("}");
    }

    protected static boolean isLikelyJsonArray(String value) {
        return value.startsWith("[") && value.endsWith("]");
    }

    protected static String toJsonString(Object value) {
        if (value instanceof String) {
            return (String) value;
        } else if (value instanceof List || value instanceof Map) {
            // JSON数组 或 JSON对象 ?
            return new Gson().toJson(value);
        } else {
            // This exception is caught in convert, which then falls back to super.convert.
            throw new IllegalArgumentException("can't convert to JSON");
        }
    }

    @Override
    public Object convert(Type type, String originKey, Object originValue) {
        try {
            // 如果需要String类型, 将List/Map按JSON处理
            if (type == String.class && (originValue instanceof Map || originValue instanceof List)){
                return new Gson().toJson(originValue);
            }

            Class<?> rawType = getRawType(type);
            if ((originValue instanceof String && isLikelyJsonObject((String) originValue)) || originValue instanceof Map) {
                // Object-shaped input is parsed only for targets that are neither String nor a
                // Collection, such as a POJO or a Map. For other targets it falls through to the
                // default parser.
                if (rawType != String.class && !Collection.class.isAssignableFrom(rawType)) {
                    // 非String 且 非集合 且 是map/json-obj/json-string, 则尝试转换为 POJO 或 Map
                    return new Gson().fromJson(toJsonString(originValue), type);
                }
            } else if ((originValue instanceof String && isLikelyJsonArray((String) originValue)) || originValue instanceof List){
                // 即使 String类, 也支持转换为数组或集合
                if (Collection.class.isAssignableFrom(rawType) || rawType.isArray()) {
                    // 是集合 或 是数组, 尝试转换为 Array 或 Collection
                    return new Gson().fromJson(toJsonString(originValue), type);
                }
            }
        } catch (Exception error) {
            // 转换异常, 忽略
        }
        // 默认处理
        return super.convert(type, originKey, originValue);
    }


}
