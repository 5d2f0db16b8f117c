/*
 * Answers a web page's location request through the router's "getGPS" target. The "open" action is
 * called first with requestPermission set to false. With permission and location enabled, it
 * builds a ResultGPSItem from city, state, longitude and latitude. Without permission it falls
 * back to the "last" action, and it answers only when that result's locationType is "last", first
 * trimming a trailing 市 from the city. Coordinates reach the item as their Double text, for
 * example 116.4 becomes "116.4".
 */
package com.lanvitor.mars.sdk.webview.comopnent;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ResultGPSItem;
import com.lanvitor.android.webview.component.OtherComponent;

import java.util.Map;

public class MarsOtherComponent implements OtherComponent {

    private Context mContext;

    public MarsOtherComponent(Context context) {
        mContext = context;
    }

    @Override
    public void getGPS(final Tower<Void, ResultGPSItem> tower) {
        IntellijCall.create("getGPS", "open").put("requestPermission", false).call(mContext, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                // The cast unboxes the value, so a missing hasPermission key throws
                // NullPointerException inside the callback.
                boolean hasPermission = (boolean) result.get("hasPermission");

                if (hasPermission) {
                    boolean isEnable = (boolean) result.get("isEnable");
                    // With permission granted but location disabled, an empty (null) result is
                    // set so the tower is still answered.
                    if (isEnable) {
                        String cityName = (String) result.get("city");
                        String provinceName = (String) result.get("state");
                        // Each coordinate must be a boxed Double; a missing key throws
                        // NullPointerException and an Integer throws ClassCastException.
                        double longitude = (double) result.get("longitude");
                        double latitude = (double) result.get("latitude");
                        ResultGPSItem resultGPSItem = new ResultGPSItem(cityName, provinceName, "" + longitude, "" + latitude);
                        tower.setResult(resultGPSItem);
                    } else {
                        tower.setResult(null);
                    }
                } else {
                    IntellijCall.create("getGPS", "last").call(mContext, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> result) {
                            // A missing locationType throws NullPointerException, and any value
                            // other than "last" leaves the tower unanswered.
                            if (((String) result.get("locationType")).equals("last")) {
                                String cityName = (String) result.get("city");
                                if (!TextUtils.isEmpty(cityName)) {
                                    // For example "北京市" becomes "北京"; an empty or null city skips
                                    // the trim and is passed on as is.
                                    if (cityName.endsWith("市")) {
                                        cityName = cityName.substring(0, cityName.length() - 1);
                                    }
                                }
                                String provinceName = (String) result.get("state");
                                double longitude = (double) result.get("longitude");
                                double latitude = (double) result.get("latitude");
                                ResultGPSItem resultGPSItem = new ResultGPSItem(cityName, provinceName, "" + longitude, "" + latitude);
                                tower.setResult(resultGPSItem);
                            }
                        }
                    });
                }
            }
        });
    }
}
