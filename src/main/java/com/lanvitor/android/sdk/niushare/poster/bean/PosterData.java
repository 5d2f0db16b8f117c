/*
 * Carries one poster's share data as plain properties with getters and setters.
 * StandardPlaceholderManager.injectNetworkData reads the car material, the price and blurry price,
 * and the normal and blurred QR code URLs from it; the other fields are only stored and returned
 * here. Getters hand back the stored references, including the lists, so changes to a returned
 * list show through this object.
 */
package com.lanvitor.android.sdk.niushare.poster.bean;

import com.lanvitor.support.marketposter.bean.CarInfoBean;
import com.lanvitor.support.marketposter.bean.PosterConfigurationBean;

import java.util.List;

public class PosterData {

    private String shareId;
    /**
     * Kept as a bare number string. The placeholder manager appends 万 to it, and a null or empty
     * price becomes an empty string.
     */
    private String price;
    /**
     * Takes the place of price, with the same 万 suffix, when the manager is asked for mirrored
     * pricing.
     */
    private String blurryPrice;
    private String qrCodeUrl;
    private String originalQrCodeUrl;
    private String beautyQrCodeUrl;
    /**
     * Used in place of qrCodeUrl when the manager is asked for mirrored pricing.
     */
    private String blurQrCodeUrl;
    private String originalBlurQrCodeUrl;
    private String carId;//车辆id
    private String shareUrl;
    private String blurShareUrl;
    /**
     * The source of every car, seller and shop placeholder; when it is null, those placeholders
     * are never filled.
     */
    private CarInfoBean splicingPicMaterial;
    private List<String> carImgs;
    private List<PosterConfigurationBean> splicingPicList;
    private String shareIdBak;
    /**
     * Reads false until it is set.
     */
    private boolean showPriceBlur;
    /**
     * May be null, because nothing in this class creates one.
     */
    private CompressionBean compression;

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

    public List<String> getCarImgs() {
        return carImgs;
    }

    public void setCarImgs(List<String> carImgs) {
        this.carImgs = carImgs;
    }

    public List<PosterConfigurationBean> getSplicingPicList() {
        return splicingPicList;
    }

    public void setSplicingPicList(List<PosterConfigurationBean> splicingPicList) {
        this.splicingPicList = splicingPicList;
    }
}
