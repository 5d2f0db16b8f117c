/*
 * Helpers for inspecting HTTP traffic: they cut the query off an address, indent JSON text for
 * reading, and split request parameters into HttpParam name/value pairs. getPostParams tries the
 * body as a JSON object first and, when that fails, reads it as a form by reusing getGetParams.
 */
package com.lanvitor.networkplugin.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.lanvitor.networkplugin.data.HttpParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

public class Utils {

    /** The address without its query, e.g. "http://h/a/b?x=1" gives "http://h/a/b"; null for none. */
    public static String formatURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }

    /** JSON indented for reading; other text as it is. */
    public static String formatJson(String json) {
        String text = json.trim();
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text).toString(2);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(2);
            }
        } catch (JSONException ignored) {
            // not JSON after all
        }
        // Any non-JSON input returns the original string, not the trimmed copy, so surrounding
        // whitespace survives.
        return json;
    }

    public static ArrayList<HttpParam> getGetParams(String url) {
        ArrayList<HttpParam> params = new ArrayList<>();
        Uri uri = Uri.parse(url);
        // The names come as a set, so a repeated name yields one pair, and getQueryParameter gives
        // the first value for that name.
        for (String name : uri.getQueryParameterNames()) {
            params.add(new HttpParam(name, uri.getQueryParameter(name)));
        }
        return params;
    }

    /** The fields of a JSON object body or of a form body (a=1&b=2). */
    public static ArrayList<HttpParam> getPostParams(String body) {
        ArrayList<HttpParam> params = new ArrayList<>();
        if (TextUtils.isEmpty(body)) {
            return params;
        }
        try {
            JSONObject object = new JSONObject(body);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // opt keeps nested values as JSON types, so String.valueOf turns an object into
                // its JSON text and a JSON null into "null".
                params.add(new HttpParam(key, String.valueOf(object.opt(key))));
            }
            return params;
        } catch (JSONException e) {
            // The '?' prefix makes Uri treat the body as a query, so "a=1&b=2" gives the pairs a=1
            // and b=2.
            return getGetParams("?" + body);
        }
    }
}
