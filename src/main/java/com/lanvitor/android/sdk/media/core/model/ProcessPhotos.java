/*
 * Describes one photo slot. It holds the slot's type, code and descriptions, its compressed,
 * thumbnail, full, sample, help and local cache locations, display, required and sort settings,
 * remarks, and status codes for upload, AI recognition and frame detection. Every field is private
 * and has a plain getter and setter, and Serializable lets a whole instance be passed along. Int
 * fields start at 0, except notFound and aiStatus, which start at -1.
 */
package com.lanvitor.android.sdk.media.core.model;

import java.io.Serializable;

/**
 * 图片信息
 */
public class ProcessPhotos implements Serializable {
    /**
     * This field has no initializer, so a new instance starts at 0 until setUploadStatus is
     * called.
     */
    private int uploadStatus;//非数据库字段 用于显示传输状态 -1表示默认状态，0表示正在上传，1表示上传成功
    private String photoTypeDesc;//照片类型描述
    private String photoPath;//压缩后地址
    private String smallPhotoPath;//缩略图地址
    private String helpPhotoUrl;
    /**
     * This flag is stored as an int rather than a boolean, and it starts at 0.
     */
    private int display;//是否需要显示
    private String fullPhotoPath;
    /**
     * This is an int flag like display, and it starts at 0.
     */
    private int require;//是否必填
    private String remark;//备注
    /**
     * It starts at 0 until setSort is called.
     */
    private int sort;//排序
    private String photoDesc;//照片描述
    private String imageRemarks;//影像备注
    private String photoCode;
    private String sourcePhotoId;
    private String photoType;
    /**
     * It starts at -1, so a new instance matches neither of the two listed values until it is set.
     */
    private int notFound = -1;//0表示非车架照片，1表示车架照片
    private String samplePhotoUrl;//样例图地址
    private String localPhotoPath;//本地缓存地址
    /**
     * It starts false.
     */
    private boolean isShowLine = false;//控制显示
    /**
     * It starts false.
     */
    private boolean isDelete = false; //是否显示删除
    private int aiStatus = -1; // -1 未知 0 未识别 1 识别中 2 成功 3 失败

    public int getAiStatus() {
        return aiStatus;
    }

    /**
     * Any int is stored as given, with no check against the -1 to 3 codes.
     */
    public void setAiStatus(int aiStatus) {
        this.aiStatus = aiStatus;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    /**
     * Any int is accepted; the -1, 0 and 1 meanings are kept only by the callers.
     */
    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getPhotoTypeDesc() {
        return photoTypeDesc;
    }

    public void setPhotoTypeDesc(String photoTypeDesc) {
        this.photoTypeDesc = photoTypeDesc;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getSmallPhotoPath() {
        return smallPhotoPath;
    }

    public void setSmallPhotoPath(String smallPhotoPath) {
        this.smallPhotoPath = smallPhotoPath;
    }

    public String getHelpPhotoUrl() {
        return helpPhotoUrl;
    }

    public void setHelpPhotoUrl(String helpPhotoUrl) {
        this.helpPhotoUrl = helpPhotoUrl;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public String getFullPhotoPath() {
        return fullPhotoPath;
    }

    public void setFullPhotoPath(String fullPhotoPath) {
        this.fullPhotoPath = fullPhotoPath;
    }

    public int getRequire() {
        return require;
    }

    public void setRequire(int require) {
        this.require = require;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getPhotoDesc() {
        return photoDesc;
    }

    public void setPhotoDesc(String photoDesc) {
        this.photoDesc = photoDesc;
    }

    public String getImageRemarks() {
        return imageRemarks;
    }

    public void setImageRemarks(String imageRemarks) {
        this.imageRemarks = imageRemarks;
    }

    public String getPhotoCode() {
        return photoCode;
    }

    public void setPhotoCode(String photoCode) {
        this.photoCode = photoCode;
    }

    public String getSourcePhotoId() {
        return sourcePhotoId;
    }

    public void setSourcePhotoId(String sourcePhotoId) {
        this.sourcePhotoId = sourcePhotoId;
    }

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public int getNotFound() {
        return notFound;
    }

    /**
     * Any int is stored as given, with no check against 0 or 1.
     */
    public void setNotFound(int notFound) {
        this.notFound = notFound;
    }

    public String getSamplePhotoUrl() {
        return samplePhotoUrl;
    }

    public void setSamplePhotoUrl(String samplePhotoUrl) {
        this.samplePhotoUrl = samplePhotoUrl;
    }

    public String getLocalPhotoPath() {
        return localPhotoPath;
    }

    public void setLocalPhotoPath(String localPhotoPath) {
        this.localPhotoPath = localPhotoPath;
    }
}
