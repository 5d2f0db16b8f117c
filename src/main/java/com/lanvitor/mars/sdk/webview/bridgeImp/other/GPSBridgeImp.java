/*
 * Answers the page's GPS request by asking the router's "getGPS" module in two stages. It first
 * calls "open"; with permission and location enabled, it sends city, state and coordinates back
 * through the tower, and otherwise a blank item with an error. Without permission it falls back to
 * "last", the earlier location result, and trims a trailing city suffix. Each branch ends in a
 * single tower.setResult call made inside the asynchronous router callbacks.
 */
package com.lanvitor.mars.sdk.webview.bridgeImp.other;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ResultGPSItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.other.GPSBridge;

import java.util.List;
import java.util.Map;

/**
 * 获取GPS信息的实现
 */
public class GPSBridgeImp implements GPSBridge{
    @Override
    public void gpsBridge(final Context activityContext, final Tower<Void, ResultGPSItem> tower, List<Integer> routerCallBackList) {
        // requestPermission is sent as false, and the reply's hasPermission flag then decides
        // between the live result and the earlier one.
        IntellijCall.create("getGPS", "open")
                .put("requestPermission", false)
                .call(activityContext, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                        // Casting these map values to boolean throws NullPointerException if the
                        // router leaves out hasPermission or isEnable.
                        if((boolean)map.get("hasPermission")){
                            if ((boolean)map.get("isEnable")){
                                String city = (String)map.get("city");
                                String state = (String)map.get("state");
                                double longitude = (double)map.get("longitude");
                                double latitude = (double)map.get("latitude");
                                // Coordinates become strings by concatenation, e.g. 31.2304
                                // becomes "31.2304".
                                ResultGPSItem resultItem = new ResultGPSItem(city,state,""+longitude,""+latitude);
                                tower.setResult(resultItem);
                            }else {
                                // With location disabled, every field is empty and the error text
                                // tells the page that locating failed.
                                ResultGPSItem resultItem = new ResultGPSItem("","","","");
                                resultItem.setError("定位失败");
                                tower.setResult(resultItem);
                            }
                        }else {
                            //没有定位权限时，取上一次的定位结果
                            IntellijCall.create("getGPS", "last")
                                    .call(activityContext, new Callback() {
                                        @Override
                                        public void onResult(Map<String, Object> map) {
                                            // Only a locationType of "last" yields data. A null
                                            // locationType would throw here, because equals is
                                            // called on it.
                                            String locationType = (String) map.get("locationType");
                                            if(locationType.equals("last")){
                                                String city = (String)map.get("city");
                                                //去掉城市名末尾的“市”
                                                if(!TextUtils.isEmpty(city) && city.endsWith("市")){
                                                    // Drops one trailing 市 character, e.g. "上海市" becomes
                                                    // "上海". This trim happens only on this fallback
                                                    // path, not on the live result above.
                                                    city = city.substring(0,city.length()-1);
                                                }
                                                String state = (String)map.get("state");
                                                double longitude = (double)map.get("longitude");
                                                double latitude = (double)map.get("latitude");
                                                ResultGPSItem resultItem = new ResultGPSItem(city,state,""+longitude,""+latitude);
                                                tower.setResult(resultItem);
                                            }else {
                                                // Any locationType other than "last" is treated as
                                                // failure, giving the page the same empty error item
                                                // as a disabled location.
                                                ResultGPSItem resultItem = new ResultGPSItem("","","","");
                                                resultItem.setError("定位失败");
                                                tower.setResult(resultItem);
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    public String nameOfBridge() {
        return "GPSBridge";
    }
}
