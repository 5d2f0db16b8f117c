/*
 * Describes one car model as flat fields: ids and names for brand, series, sub-series,
 * manufacturer and country, plus technical details, a year, a guide price and a display name. Each
 * private field has a plain getter and setter with no conversion or validation. The types do not
 * follow the sample values in the field comment: some numeric samples are held as String or
 * Object. Readers must parse or cast those fields themselves and handle null. Primitive fields
 * default to 0 rather than null.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class ModelBean implements Serializable {

    /**
     * carModelId : f7d1be54e2814c60a77c36404c39e5e2
     * brandId : 18916d4f74dc49c5af9e669fe9fb3d15
     * brandName : 长安
     * newSeriesId : 49a24fea61fd4d1ba8af13aec17a5324
     * newSeriesName : CS35
     * manufacturerId : 188
     * manufacturerName : 重庆长安汽车股份有限公司
     * countryName : 中国
     * countryId : 1
     * driveMode : 前置四驱
     * gears : 7
     * cylinderArrangement : null
     * fuelType : 汽油
     * miitEnduranceMileage : 312
     * year : 2018
     * suffix : 2018款 1.6T
     * guidePrice : 113600.0
     * subSeriesId : b9dd51e9703b4346b1b1ab3e9eb7d2e9
     * modelName : 2018款 1.6T 手动科技型
     * displacement : 1.6
     * volume : 15
     * hasTurbo : 1
     * transmission : 手动
     */

    private String carModelId;
    /**
     * The id fields for brand, series and sub-series are free-form strings. Nothing here checks
     * their format or that they refer to each other.
     */
    private String brandId;
    private String brandName;
    private String newSeriesId;
    private String newSeriesName;
    /**
     * manufacturerId and countryId are ints, so an unset id reads 0, not null.
     */
    private int manufacturerId;
    private String manufacturerName;
    /**
     * countryName, gears and cylinderArrangement are declared as Object. Whatever value arrives is
     * stored unconverted, for example a string, a number or null. Code that shows or compares
     * these fields must check the runtime type first.
     */
    private Object countryName;
    private int countryId;
    private String driveMode;
    private Object gears;
    private Object cylinderArrangement;
    private String fuelType;
    /**
     * The mileage is kept as a String even though the sample is numeric. Parse it before doing
     * arithmetic, and allow for null or non-numeric text.
     */
    private String miitEnduranceMileage;
    /**
     * year is a primitive int, so a model with no year reads 0. Test for 0 before showing it.
     */
    private int year;
    private String suffix;
    /**
     * guidePrice is a primitive double that defaults to 0.0, so an unset price cannot be told
     * apart from a price of zero.
     */
    private double guidePrice;
    private String subSeriesId;
    private String modelName;
    /**
     * displacement, volume and hasTurbo are strings, not numbers or a boolean. For example, a
     * turbo value of "1" must be compared as text, not tested as true.
     */
    private String displacement;
    private String volume;
    private String hasTurbo;
    private String transmission;

    /**
     * istitle is a public mutable flag with no accessor, and it defaults to false. Callers read
     * and write it directly. It is a non-transient instance field, so Java serialization includes
     * it.
     */
    public boolean istitle = false;
    public String getCarModelId() {
        return carModelId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public double getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(double guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getHasTurbo() {
        return hasTurbo;
    }

    public void setHasTurbo(String hasTurbo) {
        this.hasTurbo = hasTurbo;
    }

    public String getTransmission() {
        return transmission;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public String getSubSeriesId() {
        return subSeriesId;
    }

    public void setSubSeriesId(String subSeriesId) {
        this.subSeriesId = subSeriesId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getNewSeriesId() {
        return newSeriesId;
    }

    public void setNewSeriesId(String newSeriesId) {
        this.newSeriesId = newSeriesId;
    }

    public String getNewSeriesName() {
        return newSeriesName;
    }

    public void setNewSeriesName(String newSeriesName) {
        this.newSeriesName = newSeriesName;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getManufacturerId() {
        return manufacturerId;
    }

    public void setManufacturerId(int manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public Object getCountryName() {
        return countryName;
    }

    public void setCountryName(Object countryName) {
        this.countryName = countryName;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getDriveMode() {
        return driveMode;
    }

    public void setDriveMode(String driveMode) {
        this.driveMode = driveMode;
    }

    public Object getGears() {
        return gears;
    }

    public void setGears(Object gears) {
        this.gears = gears;
    }

    public Object getCylinderArrangement() {
        return cylinderArrangement;
    }

    public void setCylinderArrangement(Object cylinderArrangement) {
        this.cylinderArrangement = cylinderArrangement;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getMiitEnduranceMileage() {
        return miitEnduranceMileage;
    }

    public void setMiitEnduranceMileage(String miitEnduranceMileage) {
        this.miitEnduranceMileage = miitEnduranceMileage;
    }
}
