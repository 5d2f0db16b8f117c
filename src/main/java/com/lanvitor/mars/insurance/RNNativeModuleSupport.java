/*
 * Exposes native abilities to the rn layer. GpsRouter.openGpsLocation runs one location request
 * through a fresh LocationService, copies address fields from the fix into a map, and returns them
 * through Router.invokeCallback under the given requestCode. The private JSON helpers recursively
 * turn org.json objects and arrays into plain Maps and Lists.
 */
package com.lanvitor.mars.insurance;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.lanvitor.android.router.core.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定义一些可以供rn使用的模块能力
 */
public class RNNativeModuleSupport {

  // ======================= 能力定义 ============================ /

  public final static class GpsRouter {

    // 开启GPS自动定位
    public static void openGpsLocation(Activity activity, final int requestCode) {
      // Each call creates a new service. Its default option is single-shot, so one fix per call is
      // expected; the client is destroyed once that fix is answered.
      LocationService locationService = new LocationService(activity);
      // The listener is registered before start below, so the first fix reaches it. The boolean
      // result is not checked.
      locationService.registerListener(new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

          Map<String, Object> map = new HashMap<>();

          // A null or failed location still sends an empty map, so the caller always receives a
          // callback.
          if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            map.put("state", aMapLocation.getProvince());
            map.put("city", aMapLocation.getCity());

            map.put("subLocality", aMapLocation.getDistrict());

            // Latitude comes first with a comma between, e.g. 31.2 and 121.5 give "31.2,121.5".
            map.put("geopoint", aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());

            // Street and number are joined with no separator, e.g. "Main Rd" and "12" give "Main
            // Rd12".
            map.put("street", aMapLocation.getStreet() + aMapLocation.getStreetNum());
            map.put("subThoroughfare", aMapLocation.getStreetNum());
            map.put("thoroughfare", aMapLocation.getStreet());
          }
          Router.invokeCallback(requestCode, map);
          // The client is destroyed only after the callback, from inside the listener, so it stays
          // alive until the fix arrives.
          locationService.destroy();
        }
      });
      locationService.start();
    }
  }

  // ============================== 工具类 ===================================== /


  /**
   * json解析
   */
  private static Map<String, Object> jsonObject2Map(JSONObject _this) {
    // A null object gives an empty map. A key whose value can't be read is printed and left out,
    // and the remaining keys are still converted.
    Map<String, Object> result = new HashMap<>();
    if (_this != null) {
      Iterator iterator = _this.keys();
      while (iterator.hasNext()) {
        String key = (String) iterator.next();
        try {
          Object value = convert(_this.get(key));
          result.put(key, value);
        } catch (JSONException e) {
          e.printStackTrace();
        }

      }
    }
    return result;
  }

  /**
   * Keeps element order. An index whose get throws is skipped, so later elements shift down by
   * one.
   */
  private static List<Object> jsonArray2List(JSONArray _this) {
    List<Object> result = new ArrayList<>();
    if (_this != null) {
      int size = _this.length();
      for (int index = 0; index < size; index++) {
        try {
          Object value = convert(_this.get(index));
          result.add(value);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
    return result;
  }

  /**
   * Recurses through objects and arrays at every depth. Strings, numbers, booleans and
   * JSONObject.NULL are returned unchanged.
   */
  private static Object convert(Object value) {
    if (value instanceof JSONObject) {
      return jsonObject2Map((JSONObject) value);
    } else if (value instanceof JSONArray) {
      return jsonArray2List((JSONArray) value);
    }
    return value;
  }

}
