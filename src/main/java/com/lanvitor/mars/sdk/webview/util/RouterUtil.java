/*
 * Starts router targets from route strings and builds query strings from maps. goActivity and
 * goActivityForResult do nothing for an empty route. They print, rather than throw, any exception
 * raised while routing. getRouter and getParamsFromMap both turn a map into URL-encoded key=value
 * pairs through getRouterParams.
 */
package com.lanvitor.mars.sdk.webview.util;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.router.core.ActivityCallable;
import com.lanvitor.android.router.core.Router;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouterUtil {


    public static void goActivity(Context context, String router) {
        if (TextUtils.isEmpty(router))return;
        try {
            Router.start(context, Router.getProtocolParser().parse(router));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void goActivity(Context context, String router, Map param) {
        if (TextUtils.isEmpty(router))return;
        try {
            // With a nonempty map, the route and the encoded parameters are joined as route?query;
            // otherwise the route is started unchanged.
            if (param != null && param.entrySet().size() > 0)
                Router.start(context, String.format("%1s?%2s", router, getParamsFromMap(param)));
            else
                Router.start(context, router);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int goActivityForResult(Context context, String router) {
        if (TextUtils.isEmpty(router))return -1;
        try {
            // Returns the callback id of the parsed route, or -1 when the route is empty, is not
            // an ActivityCallable, or routing throws.
            return ((ActivityCallable) Router.parse(router)).callForCallbackId(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String getRouter(String route, Map param) {
        if (param != null && param.size() > 0) {
            route += (route.contains("?") ? "&" : "?") + getParamsFromMap(param);
        }
        return route;
    }

    public static String getParamsFromMap(Map param) {
        return getRouterParams(param);
    }

    public static String getRouterParams(Map param) {
        if (param == null)return "";
        StringBuilder query = new StringBuilder();
        for (Object key : param.keySet()) {
            query.append(key).append("=");
            try {
                Object value=param.get(key);
                // Map values become JSON objects and List values become JSON arrays. Anything else
                // goes through String.valueOf, so null prints as "null", and keys are appended
                // unencoded. Example: a map iterating {a="x y", b=[1,2]} yields
                // "a=x+y&b=%5B1%2C2%5D".
                String text = value instanceof Map?new JSONObject((Map)value).toString():value instanceof List?new JSONArray((List)value).toString():String.valueOf(value);
                query.append(URLEncoder.encode(text, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            query.append("&");
        }
        // Drops the trailing &; an empty map gives an empty string.
        return query.toString().length() > 0 ? query.toString().substring(0, query.length() - 1) : "";

    }
}
