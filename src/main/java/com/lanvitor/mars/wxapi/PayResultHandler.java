/*
 * Turns the last WeChat payment result stored in the in-memory cache into a JSON string of the
 * form {"result": value}. WXPayEntryActivity writes the values "0", "-1", "-2" or "3" under
 * KEY_PAY.
 */
package com.lanvitor.mars.wxapi;

import android.util.ArrayMap;

import com.lanvitor.fengche.lib.base.util.SingleInstanceUtils;
import com.lanvitor.fengche.sdk.io.CacheDataUtil;

import java.util.Map;

/**
 * 支付
 */

public class PayResultHandler {

    public static final String EVENT_SEND_PAY_RESULT = "SendPayResult";
    public static final String KEY_PAY = "pay_result";


    public static String getResultData() {
        Map<String, Object> map = new ArrayMap<>(1);
        // "" is passed to getMemoryData as the fallback value.
        map.put("result", CacheDataUtil.getMemoryData(KEY_PAY, ""));
        return SingleInstanceUtils.getGsonInstance().toJson(map);
    }

}
