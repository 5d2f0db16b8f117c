/*
 * Appends a parameter map to a URL as "?key=value&..." in the map's iteration order, writing
 * "key=" for empty or null values and encoding nothing; a null or empty map returns the URL
 * unchanged.
 */
package com.lanvitor.android.sdk.pureshare.util;

import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

public class UrlUtil {

    public static String getUrlWithMap(String url, Map<String, String> params){
        StringBuilder paramsUrl = new StringBuilder();
        if(params != null) {
            Set<String> keys = params.keySet();
            for (String key : keys) {

                // An "&" goes before every key but the first, detected by the builder still being
                // empty.
                if(!TextUtils.isEmpty(paramsUrl.toString())) {
                    paramsUrl.append("&");
                }
                paramsUrl.append(key).append("=");
                if(!TextUtils.isEmpty(params.get(key))){
                    paramsUrl.append(params.get(key));
                }
            }
        }
        if(!TextUtils.isEmpty(paramsUrl.toString())){
            url += "?"+paramsUrl;
        }

        return url;
    }
}
