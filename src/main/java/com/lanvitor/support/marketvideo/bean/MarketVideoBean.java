/*
 * Carries one car's data and its available video templates into the compound flow.
 * VideoCompoundManager copies the text fields into template placeholders and picks a template from
 * videoTemplateInfoList by index. It also uses isBlur to choose between blurryPrice and price.
 * Values are stored exactly as set, and null text fields become empty text in the rendered frames.
 */
package com.lanvitor.support.marketvideo.bean;

import java.util.List;

public class MarketVideoBean {

    private String blurShareUrl;
    /**
     * Shown in place of price while isBlur is true, rendered as ￥ + value + 万, so 12.8 becomes
     * ￥12.8万; a null value shows the no-quote text instead.
     */
    private String blurryPrice;
    /**
     * Fills template elements marked with the carInfo key.
     */
    private String carConfigInfo;
    /**
     * Engine volume, licence date and mileage each fill their own elements and are also joined
     * into the carInfo2 line; a null engine volume also blanks the 排量 label.
     */
    private String carEngineVolume;
    private String carId;
    private String carLicenseDate;
    private String carMileage;
    private String carName;
    private CompressionBean compression;
    /**
     * The long contact text fills sellerInfoLong elements and the short one fills sellerInfo
     * elements.
     */
    private String contactInfoLong;
    private String contactInfoShort;
    private String price;
    private String shareId;
    private String shareUrl;
    private String shopName;
    /**
     * 默认不虚化
     */
    private boolean showPriceBlur;
    private List<CarImgsBean> carImgs;
    /**
     * compoundVideo indexes this list by position, so it must be non-null and contain that index
     * or the run throws before anything renders.
     */
    private List<VideoTemplateInfoListBean> videoTemplateInfoList;
    /**
     * Defaults to true, so the blurred price is used until setBlur(false) is called.
     */
    private boolean isBlur = true;
    /**
     * Fills template elements marked with the salePhone key.
     */
    private String salePhone;

    public String getBlurShareUrl() {
        return blurShareUrl;
    }

    public void setBlurShareUrl(String blurShareUrl) {
        this.blurShareUrl = blurShareUrl;
    }

    public String getBlurryPrice() {
        return blurryPrice;
    }

    public void setBlurryPrice(String blurryPrice) {
        this.blurryPrice = blurryPrice;
    }

    public String getCarConfigInfo() {
        return carConfigInfo;
    }

    public void setCarConfigInfo(String carConfigInfo) {
        this.carConfigInfo = carConfigInfo;
    }

    public String getCarEngineVolume() {
        return carEngineVolume;
    }

    public void setCarEngineVolume(String carEngineVolume) {
        this.carEngineVolume = carEngineVolume;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarLicenseDate() {
        return carLicenseDate;
    }

    public void setCarLicenseDate(String carLicenseDate) {
        this.carLicenseDate = carLicenseDate;
    }

    public String getCarMileage() {
        return carMileage;
    }

    public void setCarMileage(String carMileage) {
        this.carMileage = carMileage;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public CompressionBean getCompression() {
        return compression;
    }

    public void setCompression(CompressionBean compression) {
        this.compression = compression;
    }

    public String getContactInfoLong() {
        return contactInfoLong;
    }

    public void setContactInfoLong(String contactInfoLong) {
        this.contactInfoLong = contactInfoLong;
    }

    public String getContactInfoShort() {
        return contactInfoShort;
    }

    public void setContactInfoShort(String contactInfoShort) {
        this.contactInfoShort = contactInfoShort;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public boolean isShowPriceBlur() {
        return showPriceBlur;
    }

    public void setShowPriceBlur(boolean showPriceBlur) {
        this.showPriceBlur = showPriceBlur;
    }

    public List<CarImgsBean> getCarImgs() {
        return carImgs;
    }

    public void setCarImgs(List<CarImgsBean> carImgs) {
        this.carImgs = carImgs;
    }

    public List<VideoTemplateInfoListBean> getVideoTemplateInfoList() {
        return videoTemplateInfoList;
    }

    public void setVideoTemplateInfoList(List<VideoTemplateInfoListBean> videoTemplateInfoList) {
        this.videoTemplateInfoList = videoTemplateInfoList;
    }

    public boolean isBlur() {
        return isBlur;
    }

    public void setBlur(boolean blur) {
        isBlur = blur;
    }

    public String getSalePhone() {
        return salePhone;
    }

    public void setSalePhone(String salePhone) {
        this.salePhone = salePhone;
    }
}
