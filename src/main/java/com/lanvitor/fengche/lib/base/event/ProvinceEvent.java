/*
 * Carries a chosen province's name and code; the code is what getCityList takes to list its
 * cities.
 */
package com.lanvitor.fengche.lib.base.event;

/**
 * A province was chosen; its cities are to be listed.
 */
public class ProvinceEvent {
    private String name;
    private String code;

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
}
