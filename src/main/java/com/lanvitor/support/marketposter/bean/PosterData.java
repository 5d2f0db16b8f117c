/*
 * Response model for the single-car share-content endpoint, returned inside StandRespS by
 * PosterNetApi.getPosterData. It holds share links and share IDs, QR-code URLs in original,
 * blurred and beautified forms, a price and a blurred price with a flag choosing between them,
 * compression settings, splicing material, and the list of PosterConfigurationBean templates. The
 * class only stores and returns these values and contains no logic of its own.
 */
package com.lanvitor.support.marketposter.bean;

import java.util.List;

/**
 * 一个model对应一个接口
 * 这个model 对应 /api/carPoster/single/shareContent.json 这个接口
 */

public class PosterData {

    //微信分享的链接
    private String shareUrl;

    //分享ID
    private String shareId;

    //备用分享ID
    private String shareIdBak;

    //微信二维码
    private String qrCodeUrl;

    //车辆图片列表
    private List<String> carImgs;

    //原始二维码
    private String originalQrCodeUrl;

    //原始模糊二维码
    private String originalBlurQrCodeUrl;

    //车辆ID
    private String carId;

    //美化二维码
    private String beautyQrCodeUrl;

    //车辆模糊二维码
    private String blurQrCodeUrl;

    //模糊分享链接
    private String blurShareUrl;

    //压缩配置
    private CompressionBean compression;

    //价格
    private String price;

    //模糊的价格
    private String blurryPrice;

    // true 表示模糊
    private boolean showPriceBlur;

    // 拼图素材
    private CarInfoBean splicingPicMaterial;

    /**
     * Templates available for splicing. Each entry carries its own id, selection state, scene code
     * and VIP checks.
     */
    private List<PosterConfigurationBean> splicingPicList;


    /**
     * Leaves every field at its default value: null for references and false for showPriceBlur.
     */
    public PosterData() {

    }

    public String getBeautyQrCodeUrl() {
        return beautyQrCodeUrl;
    }

    public void setBeautyQrCodeUrl(String beautyQrCodeUrl) {
        this.beautyQrCodeUrl = beautyQrCodeUrl;
    }

    public String getBlurQrCodeUrl() {
        return blurQrCodeUrl;
    }

    public void setBlurQrCodeUrl(String blurQrCodeUrl) {
        this.blurQrCodeUrl = blurQrCodeUrl;
    }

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

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    /**
     * Returns null when no compression settings were set, so read the int limits only after
     * checking for null.
     */
    public CompressionBean getCompression() {
        return compression;
    }

    public void setCompression(CompressionBean compression) {
        this.compression = compression;
    }

    public String getOriginalBlurQrCodeUrl() {
        return originalBlurQrCodeUrl;
    }

    public void setOriginalBlurQrCodeUrl(String originalBlurQrCodeUrl) {
        this.originalBlurQrCodeUrl = originalBlurQrCodeUrl;
    }

    public String getOriginalQrCodeUrl() {
        return originalQrCodeUrl;
    }

    public void setOriginalQrCodeUrl(String originalQrCodeUrl) {
        this.originalQrCodeUrl = originalQrCodeUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getShareIdBak() {
        return shareIdBak;
    }

    public void setShareIdBak(String shareIdBak) {
        this.shareIdBak = shareIdBak;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * True selects the blurred form. This class does not choose between price and blurryPrice;
     * callers do.
     */
    public boolean isShowPriceBlur() {
        return showPriceBlur;
    }

    public void setShowPriceBlur(boolean showPriceBlur) {
        this.showPriceBlur = showPriceBlur;
    }

    public CarInfoBean getSplicingPicMaterial() {
        return splicingPicMaterial;
    }

    public void setSplicingPicMaterial(CarInfoBean splicingPicMaterial) {
        this.splicingPicMaterial = splicingPicMaterial;
    }

    /**
     * Returns the stored list reference rather than a copy.
     */
    public List<String> getCarImgs() {
        return carImgs;
    }

    public void setCarImgs(List<String> carImgs) {
        this.carImgs = carImgs;
    }

    public List<PosterConfigurationBean> getSplicingPicList() {
        return splicingPicList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up here.
     */
    public void setSplicingPicList(List<PosterConfigurationBean> mPosterConfigurationBeanList) {
        this.splicingPicList = mPosterConfigurationBeanList;
    }
}
