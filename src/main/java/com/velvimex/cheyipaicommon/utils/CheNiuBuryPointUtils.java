/*
 * Static tracking helpers: buryPoint forwards an event id and values to BuryUtils.addBury, and
 * getABTestPoint answers every test with no group.
 */
package com.velvimex.cheyipaicommon.utils;

import android.content.Context;

import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.velvimex.cheyipaicommon.interfaces.InterfaceManage;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking of the trade pages, through the host's tracking route.
 */
public class CheNiuBuryPointUtils {

    public static void buryPoint(String typeId, Map<String, String> values) {
        // Copies the values into a new map with Object values; a null map is passed on as null.
        BuryUtils.addBury(typeId, values == null ? null : new HashMap<String, Object>(values));
    }

    /**
     * The A/B group of a test. The host runs no A/B service, so no group is assigned: the callback
     * gets an empty map and the page keeps its default.
     */
    public static void getABTestPoint(Context context, String testKey, InterfaceManage.CallBack<Map<String, Object>> callBack) {
        // The callback runs before the method returns, and context and testKey are not read.
        if (callBack != null) {
            callBack.getCallBack(new HashMap<String, Object>());
        }
    }
}
