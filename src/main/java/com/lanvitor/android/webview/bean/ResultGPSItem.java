/*
 * Carries a location answer. The four place values are fixed at construction, while error stays
 * null unless setError is called afterwards.
 */
package com.lanvitor.android.webview.bean;

/** Answer to GPSBridge. */
public class ResultGPSItem {

    private final String city;
    private final String province;
    private final String longitude;
    private final String latitude;
    /**
     * Not final, unlike the others, so an item can be built first and given an error later.
     */
    private String error;

    public ResultGPSItem(String city, String province, String longitude, String latitude) {
        this.city = city;
        this.province = province;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public void setError(String error) {
        this.error = error;
    }
}
