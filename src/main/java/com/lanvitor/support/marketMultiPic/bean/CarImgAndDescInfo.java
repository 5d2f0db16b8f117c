/*
 * Plain holder pairing a picture url with its description; both fields stay null until their
 * setters are called, and the getters return them as stored.
 */
package com.lanvitor.support.marketMultiPic.bean;

/**
 * One car picture with its description.
 */
public class CarImgAndDescInfo {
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
