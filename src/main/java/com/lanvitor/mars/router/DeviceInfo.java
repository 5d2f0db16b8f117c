/*
 * Collects the OS name and version and the device name and model from DeviceInfoCollector, plus a
 * device id from InformationCollector, and answers them all in one map.
 */
package com.lanvitor.mars.router;

import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.dataupload2.collect.InformationCollector;
import com.lanvitor.android.sdk.sccdevice.DeviceInfoCollector;

import java.util.HashMap;

public class DeviceInfo {
    public static void getDeviceInfo(final Context context, final int requestCode) {
        String version = DeviceInfoCollector.getOsVersion();
        String osName = DeviceInfoCollector.getOsName();
        String deviceModel = DeviceInfoCollector.getDeviceName(context);  //手机品牌
        String osVersion = DeviceInfoCollector.getDeviceModel();

        String uuid = InformationCollector.getInstance().getDeviceId(context);

        HashMap<String,Object> devMap = new HashMap<>();
        devMap.put("uuid",uuid);
        devMap.put("systemVersion",version);
        devMap.put("systemName",osName);
        devMap.put("systemModel",deviceModel);
        devMap.put("deviceName",osVersion);
        // appVersion and appBuild are fixed literals, not read from the installed package, so they
        // must be updated by hand to stay in step with a release.
        devMap.put("appVersion", "2.7.2");
        devMap.put("appBuild", 2826);
        Router.invokeCallback(requestCode,devMap);
    }
}
