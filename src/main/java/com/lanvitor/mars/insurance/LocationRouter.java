/*
 * Requests a location by calling the router target "getInsGPS" with action "open" and the caller's
 * options, then turns the raw result map into one response envelope, which it passes to
 * Router.invokeCallback under the caller's requestCode. The callback checks permission first, then
 * the GPS switch, then a failed locationType, and stops at the first check that fails. If all
 * three pass, it reports success. DataUtil.generateResult builds the envelope and puts the raw map
 * in it as data.
 */
package com.lanvitor.mars.insurance;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

public class LocationRouter {
    private static final String FAILURE = "failure";

    /**
     * Status codes placed in the envelope's code field. Only SUCCESS makes success true.
     */
    static class ResponseCode {
        static int SUCCESS = 200;
        static int NO_PERMISSION = 2101;
        static int REQUEST_FAILED = 2103;
    }

    public static void get(Context context, final int requestCode, Long interval,
                           Long timeout, Long wait, Long accuracy, Boolean requestPermission) {
        // Null option arguments are stored as null values, which HashMap accepts.
        Map<String, Object> params = new HashMap<>(6);

        params.put("interval", interval);
        params.put("timeout", timeout);
        params.put("wait", wait);
        params.put("accuracy", accuracy);
        params.put("requestPermission", requestPermission);
        Router.parse(RouteIntent.createWithParams("getInsGPS", "open", params))
                .call(context, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> resultMap) {
                        Object hasPermission = resultMap.get("hasPermission");
                        Object isEnable = resultMap.get("isEnable");

                        // Only an explicit Boolean false stops here. A missing or non-Boolean
                        // value falls through to the next check.
                        if (hasPermission instanceof Boolean) {
                            if (!(boolean) hasPermission) {
                                Router.invokeCallback(requestCode,
                                        DataUtil.generateResult(ResponseCode.NO_PERMISSION, "没有权限获取定位", resultMap));
                                return;
                            }
                        }
                        // A disabled GPS switch also reports NO_PERMISSION (2101), the same code
                        // as missing permission, so only the message tells the two apart.
                        if (isEnable instanceof Boolean) {
                            if (!(boolean) isEnable) {
                                Router.invokeCallback(requestCode,
                                        DataUtil.generateResult(ResponseCode.NO_PERMISSION, "没有开启GPS定位开关", resultMap));
                                return;
                            }
                        }
                        // TextUtils.equals is false when either side is null, so a result with no
                        // locationType reaches the success branch.
                        if (TextUtils.equals((String) resultMap.get("locationType"), FAILURE)) {
                            Router.invokeCallback(requestCode,
                                    DataUtil.generateResult(ResponseCode.REQUEST_FAILED, "获取定位失败", resultMap));
                            return;
                        }

                        Router.invokeCallback(requestCode,
                                DataUtil.generateResult(ResponseCode.SUCCESS, "成功获取定位", resultMap));

                    }
                });
    }

    static class DataUtil {
        /**
         * success follows code. For example, generateResult(2103, ...) gives success=false, while
         * 200 gives true. data holds the route's raw map unchanged.
         */
        static Map<String, Object> generateResult(int code, String message, Object data) {
            Map<String, Object> map = new HashMap<>(5);
            map.put("code", code);
            if (code == ResponseCode.SUCCESS) {
                map.put("success", true);
            } else {
                map.put("success", false);
            }
            map.put("message", message);
            map.put("data", data);
            return map;
        }
    }
}
