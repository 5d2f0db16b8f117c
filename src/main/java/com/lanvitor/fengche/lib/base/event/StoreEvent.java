/*
 * Carries a chosen store's name and code together with the codes of its city and province, so a
 * listener gets the store's whole location in one object. Each field stays null until its setter
 * runs.
 */
package com.lanvitor.fengche.lib.base.event;

/**
 * A store was chosen.
 */
public class StoreEvent {
    private String name;
    private String code;
    private String cityCode;
    private String provinceCode;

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

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}
