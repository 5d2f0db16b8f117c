/*
 * Supplies extra request headers to the networking library. One part is a fixed set of app
 * identity and device details. The other parts are the current account token and an empty push id.
 * The stored context serves only the IP and device-id lookups. buildTokenMap works separately: it
 * reads the token held by the OkHttp client wrapper rather than the account info.
 */
package com.lanvitor.mars.retrofit;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.fcmnetwork.MIHeaderExtra;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.fcnetwork.IHeaderExtra;
import com.lanvitor.fengche.fcnetwork.param.HeaderMap;
import com.lanvitor.mars.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

public class FCNetworkHeaderExtraImp implements IHeaderExtra, MIHeaderExtra {

  private Context context;

  /**
   * Builds a new object on every call rather than returning a shared one.
   */
  public static FCNetworkHeaderExtraImp getInstance(Context context) {
    return new FCNetworkHeaderExtraImp(context);
  }

  private FCNetworkHeaderExtraImp(Context context) {
    this.context = context;
  }

  /**
   * 编译时期的头
   */
  @Override
  public ArrayMap<String, String> getCompileHeaderExtra() {
    // The map is rebuilt on each call. So loginIp, imei, device name and system version reflect
    // what SystemUtil reports at that moment.
    return HeaderMap.getInstance()
        .andValue("appname", "mars")
        .andValue("os", "android")
        .andValue("User-Agent", "Android")
        .andValue("Lanvitor-Std-Response", "1")
        .andValue("subType", "mars")
        .andValue("HuanXin_Identifier", "1")
        .andValue("AppScheme", "mars")
        .andValue("isDebug", "0")
        .andValue("subType", "mars")
        .andValue("version", "2.7.2") //APP版本
        .andValue("app", "20")
        .andValue("appVersion", "2.7.2") //APP版本
        .andValue("loginIp", SystemUtil.getIP(context))
        .andValue("imei", SystemUtil.getDeviceId(context))
        .andValue("deviceName", SystemUtil.getSystemModel())
        .andValue("systemVersion", SystemUtil.getSystemVersion());
  }

  @Override
  public String getDynamicToken() {
    //动态链接Token
    return Sdk.getLazyPattern().getAccountInfo().getToken();
  }

  /**
   * 以 TT 和 _security_token 两个键携带当前 token
   */
  public static Map<String, String> buildTokenMap() {
    Map<String, String> map = new HashMap<>();
    String token = FCNetwork.getFCOkHttpClientImp().getToken();
    // A null or empty token yields an empty map instead of keys with blank values. Callers can
    // merge the result without checking.
    if (!TextUtils.isEmpty(token)) {
      map.put("TT", token);
      map.put("_security_token", token);
    }
    return map;
  }

  @Override
  public String getDynamicJPushID() {
    //TODO JPUSHID Support
    return "";
  }
}
