/*
 * Result of a multi-car share: a share url, a short QR code url, and the per-car pictures, each
 * held in the nested CarPic as a url with a description.
 */
package com.lanvitor.support.marketMultiPic.bean;

import java.util.List;

/**
 * Pictures and share urls of a multi-car nine-picture share.
 */
public class MultiCarsInfo {
    private String shareUrl;
    private String shortQrCodeUrl;
    /**
     * Has no setter, like shortQrCodeUrl; the getter returns this list itself rather than a copy,
     * and returns null until the field is assigned.
     */
    private List<CarPic> carPicList;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShortQrCodeUrl() {
        return shortQrCodeUrl;
    }

    public List<CarPic> getCarPicList() {
        return carPicList;
    }

    public static class CarPic {
        private String picUrl;
        private String description;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
