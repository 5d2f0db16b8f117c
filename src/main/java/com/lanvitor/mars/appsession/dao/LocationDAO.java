/*
 * Holds a place's names, two coordinates and a long timestamp. It has only setters and no getters,
 * so the shown code never reads the values back from it.
 */
package com.lanvitor.mars.appsession.dao;

/**
 * The last known location, as the getGPS route reports it.
 */
public class LocationDAO {
    private String cityName;
    private String provinceName;
    private String areaName;
    private double lat;
    private double lnt;
    private long date;

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLnt(double lnt) {
        this.lnt = lnt;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
