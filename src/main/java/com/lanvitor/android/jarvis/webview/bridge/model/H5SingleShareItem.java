/*
 * Everything the page may send for one share. Getters only, so a reflection-based parser fills it.
 * Fields the page leaves out read as null, or 0 for the ints. It carries both link fields (title,
 * content, url, imageUrl) and the car fields that ShareBeautyItem also holds, so one parse can
 * feed either kind.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import java.util.List;

public class H5SingleShareItem {
    /**
     * sharetype and platform are 0 when the page leaves them out, so 0 can't be told apart from
     * absent.
     */
    private int sharetype;
    private int platform;
    private String shareFullImage;
    private String shareThumbnailImage;
    private String shareText;
    private String title;
    private String content;
    private String url;
    private String imageUrl;
    private String carId;
    /**
     * The list itself as parsed, null when absent, never an empty default.
     */
    private List<String> imgs;
    private String brand;
    private String avatarUrl;
    private String carUrl;
    private String date;
    private String mile;
    private String series;
    private String price;

    public int getSharetype() {
        return sharetype;
    }

    public int getPlatform() {
        return platform;
    }

    public String getShareFullImage() {
        return shareFullImage;
    }

    public String getShareThumbnailImage() {
        return shareThumbnailImage;
    }

    public String getShareText() {
        return shareText;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCarId() {
        return carId;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getBrand() {
        return brand;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCarUrl() {
        return carUrl;
    }

    public String getDate() {
        return date;
    }

    public String getMile() {
        return mile;
    }

    public String getSeries() {
        return series;
    }

    public String getPrice() {
        return price;
    }
}
