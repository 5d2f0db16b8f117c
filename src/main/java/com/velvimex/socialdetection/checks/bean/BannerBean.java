/*
 * Plain holder for one photo's display data: remote full and small URLs, a local path, a
 * description, two remark strings and a sample photo URL. Unlike the neighbouring beans, it does
 * not implement Serializable.
 */
package com.velvimex.socialdetection.checks.bean;

public class BannerBean {


    //标注后的完整图片URL
    private String FullPhotoPath;
    //标注后的小图片URL
    private String PhotoPath;

    //标注后的图片本地路径
    private String LocalPhotoPath;

    //图片描述
    private String PhotoDesc;

    /*图片上传的备注*/
    private String Remake;

    //图片备注
    private String ImageRemarks;

    /**
     * Returns Remake, which is separate from ImageRemarks; setting one leaves the other unchanged.
     */
    public String getRemake() {
        return Remake;
    }

    /**
     * The setters assign the capitalised fields without this, since the parameter names differ in
     * case and cannot shadow them.
     */
    public void setRemake(String remake) {
        Remake = remake;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }

    public String getLocalPhotoPath() {
        return LocalPhotoPath;
    }

    public void setLocalPhotoPath(String localPhotoPath) {
        LocalPhotoPath = localPhotoPath;
    }

    public String getPhotoDesc() {
        return PhotoDesc;
    }

    public void setPhotoDesc(String photoDesc) {
        PhotoDesc = photoDesc;
    }

    public String getFullPhotoPath() {
        return FullPhotoPath;
    }

    public void setFullPhotoPath(String fullPhotoPath) {
        FullPhotoPath = fullPhotoPath;
    }


    public String getImageRemarks() {
        return ImageRemarks;
    }

    public void setImageRemarks(String imageRemarks) {
        ImageRemarks = imageRemarks;
    }

    /**
     * samplePhotoUrl is declared below its accessors and, unlike the other fields, starts
     * lowercase; it is null until set.
     */
    public String getSamplePhotoUrl() {
        return samplePhotoUrl;
    }

    public void setSamplePhotoUrl(String samplePhotoUrl) {
        this.samplePhotoUrl = samplePhotoUrl;
    }

    //样图地址
    private String samplePhotoUrl;
}
