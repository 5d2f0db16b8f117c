/*
 * Mutable bag of shop, seller and car strings. Every value is text, including mileage, engine
 * volume, year and the first-plate date, so no unit, number or date format is enforced here. Every
 * field except headImg has a setter.
 */
package com.lanvitor.support.marketposter.bean;

/**
 * Car and seller data that poster placeholders are filled from.
 */
public class CarInfoBean {
    private String shopName;
    private String userName;
    private String phone;
    private String brandName;
    private String seriesName;
    private String modelName;
    /**
     * Stored apart from engineVolumeDesc; setting either one leaves the other as it was.
     */
    private String engineVolume;
    private String engineVolumeDesc;
    /**
     * Free text; this class does no parsing or checking, so whatever string is set is handed on
     * unchanged.
     */
    private String firstLicensePlateDate;
    private String mileage;
    private String year;
    /**
     * There is no setter, so an object built with new and filled only through setters keeps this
     * field null.
     */
    private String headImg;
    private String shopLogo;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getEngineVolume() {
        return engineVolume;
    }

    public void setEngineVolume(String engineVolume) {
        this.engineVolume = engineVolume;
    }

    public String getEngineVolumeDesc() {
        return engineVolumeDesc;
    }

    public void setEngineVolumeDesc(String engineVolumeDesc) {
        this.engineVolumeDesc = engineVolumeDesc;
    }

    public String getFirstLicensePlateDate() {
        return firstLicensePlateDate;
    }

    public void setFirstLicensePlateDate(String firstLicensePlateDate) {
        this.firstLicensePlateDate = firstLicensePlateDate;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }
}
