/*
 * One entry of the car library at any level: brand, series or model. The fields c and year have no
 * setters, so they get values only from parsing.
 */
package com.lanvitor.fengche.lib.base.model;

import java.io.Serializable;

/**
 * A brand, series or model of the car library; index is the letter or group it is listed under.
 */
public class Brand implements Serializable {
    private String name;
    private String code;
    private char c;
    /**
     * A char field holds the zero character until setIndex runs, so every entry left unset shares
     * that index.
     */
    private char index;
    private String title;
    private String year;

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

    public char getC() {
        return c;
    }

    public char getIndex() {
        return index;
    }

    public void setIndex(char index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYear() {
        return year;
    }
}
