/*
 * Holds static request data shared by the whole process: one header map, a fixed-parameter map and
 * a base URL field. getHeader writes device, app, network and carrier values into the single
 * header map and returns that same map. Entries added through setHttpHeader stay in it across
 * calls unless getHeader overwrites their keys. The device id is kept in
 * Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID and reused while it is non-empty.
 */
package com.velvimex.socialdetection.businesscomponents.api;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.utils.AppInfoHelper;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.FilterMap;
import com.velvimex.core.base.utils.NetUtil;
import com.velvimex.socialdetection.basecomponents.application.Constants;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.GetDeviceIdUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.GetOperatorUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpData {
    /**
     * 域名
     */
    public static String BASE_URL;
    //请求参数 固定参数
    private static FilterMap<String, String> map = new FilterMap<>();
    /**
     * getHeader returns this instance itself, so a caller that changes the returned map also
     * changes later headers.
     */
    private static HashMap<String, String> header = new HashMap<>();

    /**
     * 获取终端请求header
     */
    public static HashMap<String, String> getHeader(Context mContext) {
        header.put("imei", getDeviceId(mContext));
        header.put("os", "android");
        header.put("sv", AppInfoHelper.DEVICE_VERSION);
        header.put("vc", String.valueOf(AppInfoHelper.getAppVersionCode()));
        header.put("version", AppInfoHelper.getAppVersionName());
        //用户网络状态
        header.put("n", AppInfoHelper.getNetType());
        //用户网络运营商
        header.put("p", GetOperatorUtils.getCellularType());
        // Device id followed directly by the current epoch milliseconds: id "abc" at time 1234
        // gives "abc1234".
        header.put("tid", getDeviceId(mContext) + System.currentTimeMillis());
        header.put("ip", NetUtil.getIP());
        header.put("at", "app");
        return header;
    }

    /**
     * Checks the static cache first, then the saved "social_detection_deviceid" preference, then
     * GetDeviceIdUtils.getMac. The result goes into the static either way, so later calls return
     * early once it is non-empty. The preference is read with the application context, while
     * getMac gets the passed context.
     */
    private static String getDeviceId(Context mContext) {
        if (!TextUtils.isEmpty(Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID)) {
            return Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID;
        }
        String deviceId = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "social_detection_deviceid", "");
        if (TextUtils.isEmpty(deviceId)) {
            Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID = GetDeviceIdUtils.getMac(mContext);
        } else {
            Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID = deviceId;
        }
        return Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID;
    }

    /**
     * 设置header 内容
     */
    public static void setHttpHeader(Map<String, String> map) {
        // Merges into the shared header map. Keys that getHeader also sets are overwritten on its
        // next call; other keys persist.
        header.putAll(map);
    }


    /**
     * 获取固定请求参数
     */
    public static Map<String, String> getParams() {
        // Returns the live static map; nothing in this class adds entries to it.
        return map;
    }

}
