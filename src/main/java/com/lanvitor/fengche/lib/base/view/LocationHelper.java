/*
 * Picks the newest last-known fix among the enabled location providers, reverse-geocodes it to one
 * address and reports through the listener. The call is synchronous: the listener runs on the
 * caller's thread before getLocationInfo returns, and the geocoder lookup may wait on the network.
 */
package com.lanvitor.fengche.lib.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

/**
 * Finds where the device is, from the last position the system knows, and names the place.
 */
public class LocationHelper {
    private final Context mContext;

    public interface OnLocationListener {
        /**
         * @param errCode 0 when found; above 0 when the place is unknown
         */
        void onGetLocation(int errCode, String address, String province, String city);
    }

    private LocationHelper(Context context) {
        // Only the application context is kept, so a helper that outlives an activity does not
        // hold that activity.
        mContext = context.getApplicationContext();
    }

    public static LocationHelper getInstance(Context context) {
        // Each call makes a new helper; nothing is shared between them.
        return new LocationHelper(context);
    }

    @SuppressLint("MissingPermission")
    public void getLocationInfo(OnLocationListener listener) {
        try {
            LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            // Only enabled providers are asked. A provider without a fix is skipped, and the fix
            // with the latest time wins.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                // One result is enough. Its first address line, province (admin area) and city
                // (locality) go to the listener with code 0.
                List<Address> addresses = new Geocoder(mContext, Locale.CHINA).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address a = addresses.get(0);
                    listener.onGetLocation(0, a.getAddressLine(0), a.getAdminArea(), a.getLocality());
                    return;
                }
            }
        } catch (Exception e) {
            // no permission or no geocoder: the place stays unknown
        }
        // Reached when no provider has a fix, the geocoder finds no address, or anything throws.
        // Every failure reports code 1 with null strings.
        listener.onGetLocation(1, null, null, null);
    }
}
