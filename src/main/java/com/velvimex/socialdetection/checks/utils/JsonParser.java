/*
 * Provides two static parsers built on org.json. Both catch every exception, log its stack trace
 * and return what they have at that point.
 */
package com.velvimex.socialdetection.checks.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the speech service's JSON answers: dictation words and translation results.
 */
public class JsonParser {

    /**
     * Dictation: the first candidate word of every segment, joined, e.g.
     * {"ws":[{"cw":[{"w":"左前"}]},{"cw":[{"w":"门"}]}]} gives "左前门".
     */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                // Only the first candidate of each segment is used. A segment with an empty cw
                // list throws and ends parsing, so the words before it are returned; for example,
                // a failing second segment gives only "左前".
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Non-JSON input or an answer without ws yields an empty string, never null.
        return text.toString();
    }

    /**
     * Translation: trans_result's field key ("src" or "dst"), or null if the answer carries an
     * error code or no result.
     */
    public static String parseTransResult(String json, String key) {
        try {
            JSONObject result = new JSONObject(json);
            // A missing errcode counts as "0", and a numeric 0 matches too because optString turns
            // it into "0". Any other value, e.g. 10, returns null.
            if (!"0".equals(result.optString("errcode", "0"))) {
                return null;
            }
            JSONObject trans = result.optJSONObject("trans_result");
            return trans == null ? null : trans.optString(key, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
