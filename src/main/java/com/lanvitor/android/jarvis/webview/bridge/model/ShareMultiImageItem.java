package com.lanvitor.android.jarvis.webview.bridge.model;

import java.util.List;

public class ShareMultiImageItem {
    private String carId;
    private List<String> imgs;
    private String brand;
    private String avatarUrl;
    private String carUrl;
    private String date;
    private String mile;
    private String series;
    private String price;

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCarUrl(String carUrl) {
        this.carUrl = carUrl;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
