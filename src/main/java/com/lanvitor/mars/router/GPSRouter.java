/*
 * Answers router requests for location. open first checks permission and provider state
 * synchronously and may answer at once. Otherwise open, like last, starts a new LocationService
 * and answers from its listener. putLocation fills the result map and reports whether a fix
 * arrived.
 */
package com.lanvitor.mars.router;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.mars.insurance.LocationService;

import java.util.HashMap;
import java.util.Map;

/**
 * Route getGPS: the device's location through the app's LocationService. "open" answers
 * hasPermission and isEnable (false also when no fix is found), then city, state, district,
 * longitude and latitude; "last" answers locationType "last" with the same fields, or "failure".
 */
public class GPSRouter {

    public static void open(Context context, final int routerId) {
        final Map<String, Object> result = new HashMap<>();
        // Either fine or coarse permission counts as granted.
        boolean hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Counts as enabled when the GPS or the network provider is on, so the network provider
        // alone is enough.
        boolean isEnable = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        result.put("hasPermission", hasPermission);
        // Answers at once with no location fields: for example, without permission the result is
        // {hasPermission=false, isEnable=false}.
        if (!hasPermission || !isEnable) {
            result.put("isEnable", false);
            Router.invokeCallback(routerId, result);
            return;
        }
        locate(context, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // result already holds hasPermission. A good fix adds the five location fields and
                // isEnable true; a failed one adds only isEnable false.
                result.put("isEnable", putLocation(result, location));
                Router.invokeCallback(routerId, result);
            }
        });
    }

    public static void last(Context context, final int routerId) {
        locate(context, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                Map<String, Object> result = new HashMap<>();
                // last reports no permission flags, and a failed fix answers just
                // {locationType=failure}.
                result.put("locationType", putLocation(result, location) ? "last" : "failure");
                Router.invokeCallback(routerId, result);
            }
        });
    }

    private static void locate(Context context, AMapLocationListener listener) {
        // The listener is registered before start, so a fix reported right after start still
        // reaches it.
        LocationService locationService = new LocationService(context);
        locationService.registerListener(listener);
        locationService.start();
    }

    /** Puts the fix's fields into result; false when there is no fix. */
    private static boolean putLocation(Map<String, Object> result, AMapLocation location) {
        // A null location, or any error code other than LOCATION_SUCCESS, counts as no fix, and
        // nothing is put.
        if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            return false;
        }
        result.put("city", location.getCity());
        result.put("state", location.getProvince());
        result.put("district", location.getDistrict());
        result.put("longitude", location.getLongitude());
        result.put("latitude", location.getLatitude());
        return true;
    }
}
