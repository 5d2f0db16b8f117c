/*
 * Carries a chosen city's name and code, and in the store picker also its stores; each field is
 * set one by one and stays null until set.
 */
package com.lanvitor.fengche.lib.base.event;

import com.lanvitor.fengche.lib.base.model.Shop;

import java.util.ArrayList;

/**
 * A city was chosen (with its stores, in the store picker).
 */
public class CityEvent {
    private String name;
    private String code;
    private String provinceCode;
    /**
     * Declared as ArrayList, which is Serializable, and Shop is Serializable as well.
     */
    private ArrayList<Shop> shops;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public ArrayList<Shop> getShops() {
        return shops;
    }

    public void setShops(ArrayList<Shop> shops) {
        this.shops = shops;
    }
}
