/*
 * Builds and starts the intent that opens the authorization WebView screen. Each of ccd, jsUuId
 * and jsUuid comes from its own argument when that argument is non-empty. Otherwise it comes from
 * the nested "data" entry of the data map, which may be a map or a JSON string parsed with Gson.
 * The extra keys here are string literals, and they must stay equal to the constants
 * WeixinAuthWebViewActivity reads.
 */
package com.lanvitor.mars.router;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.mars.weixinauth.WeixinAuthWebViewActivity;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 微信授权 WebView Router
 */
public class WeixinAuthWebViewRouter {

    public static void open(Context context,
                            int requestCode,
                            Map<String, Object> data,
                            String authurl,
                            String url,
                            String ccd,
                            String jsUuId,
                            String jsUuid,
                            String verifyContent,
                            String title,
                            Boolean hideNavBar) {

        Map<String, Object> params = getDataMap(data);
        // A null or empty argument falls back to the parsed map. For example, ccd "" with a "data"
        // entry holding the JSON text {"ccd":"x"} yields "x". Gson parses JSON numbers into
        // Double, so a value of 5 arrives as "5.0".
        String ccdValue = TextUtils.isEmpty(ccd) ? stringValue(params == null ? null : params.get("ccd")) : ccd;
        String jsUuIdValue = TextUtils.isEmpty(jsUuId) ? stringValue(params == null ? null : params.get("jsUuId")) : jsUuId;
        String jsUuidValue = TextUtils.isEmpty(jsUuid) ? stringValue(params == null ? null : params.get("jsUuid")) : jsUuid;

        Intent intent = new Intent(context, WeixinAuthWebViewActivity.class);
        intent.putExtra("authurl", authurl);
        intent.putExtra("url", url);
        intent.putExtra("ccd", ccdValue);
        intent.putExtra("jsUuId", jsUuIdValue);
        intent.putExtra("jsUuid", jsUuidValue);
        intent.putExtra("verifyContent", verifyContent);
        intent.putExtra("title", title);
        // A null Boolean counts as false, so the extra is always a primitive boolean, matching how
        // the activity reads it with getBooleanExtra.
        intent.putExtra("hideNavBar", hideNavBar != null && hideNavBar);
        context.startActivity(intent);
    }

    /**
     * 取出 "data" 参数，可以是 Map 或 JSON 字符串
     */
    private static Map<String, Object> getDataMap(Map<String, Object> data) {
        // Returns null when data is null or when its "data" entry is absent, empty, of another
        // type or not valid JSON. Callers treat null as having no fallback values.
        if (data == null) {
            return null;
        }
        Object dataObject = data.get("data");
        if (dataObject instanceof Map) {
            // A nested map is returned as the same reference; its key types are not checked.
            return (Map<String, Object>) dataObject;
        }
        if (dataObject instanceof String && !TextUtils.isEmpty((String) dataObject)) {
            try {
                Type type = new TypeToken<Map<String, Object>>() {
                }.getType();
                return new Gson().fromJson((String) dataObject, type);
            } catch (Exception ignored) {
                // Malformed JSON is swallowed here, so the three fallback values all become null
                // instead of the launch failing.
                return null;
            }
        }
        return null;
    }

    /**
     * String.valueOf turns numbers and booleans into text, while null stays null rather than
     * becoming the text "null".
     */
    private static String stringValue(Object object) {
        return object == null ? null : String.valueOf(object);
    }
}
