/*
 * Reads one series entry with its brand, main series, sub-series and maker. Only the sub-series
 * name and the maker name can be changed from outside.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class SeriesBean implements Serializable {
    private String brandId;
    private String brandName;
    private String mainSeriesId;
    private String mainSeriesNameCH;
    private String subSeriesId;
    private String subSeriesNameCH;
    private String manufacturerName;
    /**
     * A public flag that defaults to false and is read and written directly, unlike the private
     * fields, which go through accessors.
     */
    public boolean istitle = false;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getMainSeriesId() {
        return mainSeriesId;
    }

    public String getMainSeriesNameCH() {
        return mainSeriesNameCH;
    }

    public String getSubSeriesId() {
        return subSeriesId;
    }

    public String getSubSeriesNameCH() {
        return subSeriesNameCH;
    }

    public void setSubSeriesNameCH(String subSeriesNameCH) {
        this.subSeriesNameCH = subSeriesNameCH;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }
}
