package com.lanvitor.sdk.webv.capture.tower;

import android.text.TextUtils;

import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class TowerBridge {

    public static final String PROTOCOL_DFC_AUTHORITY = "open";     //DFC协议分类

    public static final String BRIDGE_SCCWebImageCapture = "SCCWebImageCapture";     //桥梁ID

    public static String constructProcotolByBridge(String bridge, Map<String, String> params) {

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(Sdk.getHostInfo().getScheme()).append("://")
                .append(PROTOCOL_DFC_AUTHORITY).append("/").append(bridge);
        // A null or empty map leaves out the query string, and pairs appear in the map's iteration
        // order.
        if (params != null) {
            StringBuilder paramsBuilder = new StringBuilder();      //参数列表
            for (String key : params.keySet()) {
                // The separator goes in only once at least one pair has been written.
                if (!TextUtils.isEmpty(paramsBuilder.toString())) {
                    paramsBuilder.append("&");
                }
                String encode = key;
                paramsBuilder.append(key).append("=");
                // Only values are URL-encoded as UTF-8 and keys are written raw. A null or empty
                // value leaves just "key="; a value "a b" becomes "a+b".
                if (!TextUtils.isEmpty(params.get(key))) {
                    try {
                        encode = URLEncoder.encode(params.get(key), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        encode = params.get(key);
                    }
                    paramsBuilder.append(encode);
                }
            }
            if (!TextUtils.isEmpty(paramsBuilder.toString())) {
                urlBuilder.append("?").append(paramsBuilder.toString());
            }
        }
        return urlBuilder.toString();
    }
}
