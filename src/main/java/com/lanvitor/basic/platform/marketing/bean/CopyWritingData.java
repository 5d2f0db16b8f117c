/*
 * Mutable holder of the share panel's values. Every car detail is kept as text, so price, mileage
 * and engine volume arrive already formatted and are not checked here. shortBlurShareUrl and
 * copyWritingInfo have getters only, so only reflective deserialization sets them.
 */
package com.lanvitor.basic.platform.marketing.bean;

import java.util.List;

/**
 * Car and copywriting data for the share panel's text templates (cannon getCopyWritingList).
 */
public class CopyWritingData {
    /**
     * All seller and car fields default to null, so readers must handle missing values.
     */
    private String shopName;
    private String userName;
    private String phone;
    private String brandName;
    private String seriesName;
    private String modelName;
    /**
     * engineVolume and engineVolumeDesc are separate strings; nothing here keeps them consistent.
     */
    private String engineVolume;
    private String engineVolumeDesc;
    private String firstLicensePlateDate;
    /**
     * Text, so units and formatting are whatever the source sent.
     */
    private String mileage;
    private String year;
    private String salePrice;
    private String blurryPrice;
    private String shortShareUrl;
    private String shortBlurShareUrl;
    /**
     * A primitive, so a missing value reads as false.
     */
    private boolean showPriceBlur;
    /**
     * Null until deserialization fills it; the bean gives no way to set it in code.
     */
    private List<CopyWritingInfoBean> copyWritingInfo;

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

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getBlurryPrice() {
        return blurryPrice;
    }

    public void setBlurryPrice(String blurryPrice) {
        this.blurryPrice = blurryPrice;
    }

    public String getShortShareUrl() {
        return shortShareUrl;
    }

    public void setShortShareUrl(String shortShareUrl) {
        this.shortShareUrl = shortShareUrl;
    }

    public String getShortBlurShareUrl() {
        return shortBlurShareUrl;
    }

    public boolean isShowPriceBlur() {
        return showPriceBlur;
    }

    public void setShowPriceBlur(boolean showPriceBlur) {
        this.showPriceBlur = showPriceBlur;
    }

    /**
     * Returns the list itself, not a copy, so changes made by the caller show in this object.
     */
    public List<CopyWritingInfoBean> getCopyWritingInfo() {
        return copyWritingInfo;
    }
}
