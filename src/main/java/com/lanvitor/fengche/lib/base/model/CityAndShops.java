/*
 * One city with its code and stores, as the city-and-store request returns it; read-only and
 * filled by parsing.
 */
package com.lanvitor.fengche.lib.base.model;

import java.util.List;

/**
 * A city with its stores.
 */
public class CityAndShops {
    private String city;
    private String cityCode;
    private List<Shop> shops;

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public List<Shop> getShops() {
        return shops;
    }
}
