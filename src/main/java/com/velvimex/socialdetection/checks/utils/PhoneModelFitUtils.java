/*
 * phoneModelFit returns true when the device model matches one of three listed model strings, or
 * when the vendor is Xiaomi or Redmi in any letter case. Callers use this to apply device-specific
 * adaptation. It also logs the model and vendor at error level on each call.
 */
package com.velvimex.socialdetection.checks.utils;

import android.text.TextUtils;
import android.util.Log;

import com.velvimex.socialdetection.basecomponents.utils.SIMCardInfoUtils;

public class PhoneModelFitUtils {
    //检测手机机型是否需要适配
    public static boolean phoneModelFit() {
        //当前手机机型
        String phoneModel = SIMCardInfoUtils.getPhoneModel();
        //手机品牌
        String vendor = SIMCardInfoUtils.getVendor();
        Log.e("==手机型号==", "当前手机型号===" + phoneModel + ", 品牌===" + vendor);
        return (phoneModel.equals("20191116ac") || phoneModel.equals("21091116UC") || phoneModel.equals("21091116C"))
                || (!TextUtils.isEmpty(vendor) && (vendor.equalsIgnoreCase("Xiaomi") || vendor.equalsIgnoreCase("Redmi")));
    }

}
