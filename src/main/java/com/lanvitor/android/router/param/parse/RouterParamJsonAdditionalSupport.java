/*
 * Extends the router's default parameter parser so that maps, lists and JSON-looking strings are
 * converted through Gson to the requested parameter type. convert tries the Gson routes first.
 * When no route matches, or any step throws, it passes the original value to the parent
 * DefaultParamParser. Serialization and parsing go through GsonInstrumentation's toJson/fromJson
 * when the held instance is a Gson.
 */
package com.lanvitor.android.router.param.parse;

import com.bonree.sdk.agent.engine.external.GsonInstrumentation;
import com.google.gson.Gson;
import com.lanvitor.android.router.core.Router;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * {@link Router.DefaultParamParser} impl with built-in support gson json serialize/deserialize
 */

public class RouterParamJsonAdditionalSupport extends Router.DefaultParamParser {

    /**
     * Gson used by every conversion in this class; the no-argument constructor supplies a default
     * instance.
     */
    private final Gson gson;

    public RouterParamJsonAdditionalSupport() {
        this(new Gson());
    }

    public RouterParamJsonAdditionalSupport(Gson gson) {
        this.gson = gson;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object convert(Type type, String key, Object value) {
        try {
            // A Map or List requested as a String is serialized whole into one JSON text, e.g. a
            // map from "k" to "v" becomes {"k":"v"}.
            if (type == String.class
                    && (value instanceof Map || value instanceof List)) {
                return !(gson instanceof Gson) ? gson.toJson(value) : GsonInstrumentation.toJson(gson, value);
            } else if (type == String[].class && value instanceof List) {
                List obtained = (List) value;
                String[] result = new String[obtained.size()];
                for (int i = 0; i < obtained.size(); i++) {
                    result[i] = toJsonString(gson, obtained.get(i));
                }
                return result;
            } else {
                @SuppressWarnings("rawtypes")
                final Class raw = getRawType(type);
                // Object-like input is parsed only when the target is neither String nor a
                // Collection; any other target falls through to the parent parser.
                if ((value instanceof String && isLikelyJsonObject((String) value))
                        || value instanceof Map) {
                    if (raw != String.class && !Collection.class.isAssignableFrom(raw)) {
                        String json = toJsonString(gson, value);
                        return !(gson instanceof Gson) ? gson.fromJson(json, type)
                                : GsonInstrumentation.fromJson(gson, json, type);
                    }
                } else if ((value instanceof String && isLikelyJsonArray((String) value))
                        || value instanceof List) {
                    // Array-like input is parsed only for Collection or array targets, so a target
                    // such as List<Foo> keeps its element type.
                    if (Collection.class.isAssignableFrom(raw) || raw.isArray()) {
                        String json = toJsonString(gson, value);
                        return !(gson instanceof Gson) ? gson.fromJson(json, type)
                                : GsonInstrumentation.fromJson(gson, json, type);
                    }
                }
            }
        } catch (Exception e) {
            // do nothing
        }
        // Reached when no Gson route matched or one threw and the exception was swallowed, e.g. a
        // string "{oops}" that passed the brace check but is not valid JSON.
        return super.convert(type, key, value);
    }

    /**
     * Checks only the first and last characters, so this is a cheap guess and Gson parsing can
     * still fail afterwards.
     */
    private static boolean isLikelyJsonObject(String value) {
        return value.startsWith("{") && value.endsWith("}");
    }

    private static boolean isLikelyJsonArray(String value) {
        return value.startsWith("[") && value.endsWith("]");
    }

    //region Gson toJsonString instrumentation
    private static String toJsonString(Gson grson, Object value) {
        // Strings are taken as JSON text already and are not quoted again.
        if (value instanceof String) {
            return (String) value;
        } else if (value == null) {
            return null;
        } else {
            return !(grson instanceof Gson) ? grson.toJson(value) : GsonInstrumentation.toJson(grson, value);
        }
    }
    //endregion
}
