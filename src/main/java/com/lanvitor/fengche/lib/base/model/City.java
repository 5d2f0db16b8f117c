/*
 * A city's display name and code, held in plain mutable fields that stay null until set or parsed.
 */
package com.lanvitor.fengche.lib.base.model;

/**
 * A city.
 */
public class City {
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
