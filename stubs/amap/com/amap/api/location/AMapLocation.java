/*
 * Stand-in for the AMap location SDK's result: a platform Location with its address parts and an
 * error code (0 when located).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    /**
     * These fields are set only from within this package in this stub, whereas the SDK's class has
     * public setters such as setErrorCode and setCity.
     */
    int errorCode = LOCATION_SUCCESS;
    String province = "";
    String city = "";
    String district = "";
    String street = "";
    String streetNum = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }
}
