/*
 * Describes one photo by its code, description, type code and type description, plus four path
 * variants: photoPath, a small version, a full version and a local file path. It is a plain holder
 * with no defaults or checks, so every field is null until set.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Serializable, so the whole record, local path included, can be passed on as one object.
 */
public class CheckPhotoBean implements Serializable {

    private String photoCode;
    private String photoPath;
    private String photoDesc;
    private String photoType;
    private String photoTypeDesc;
    private String smallPhotoPath;
    private String fullPhotoPath;
    /**
     * Nothing here ties localPhotoPath to the other paths, so callers decide which of the four
     * paths to load.
     */
    private String localPhotoPath;

    public String getLocalPhotoPath() {
        return localPhotoPath;
    }

    public void setLocalPhotoPath(String localPhotoPath) {
        this.localPhotoPath = localPhotoPath;
    }

    public String getPhotoCode() {
        return photoCode;
    }

    public void setPhotoCode(String photoCode) {
        this.photoCode = photoCode;
    }

    public String getPhotoDesc() {
        return photoDesc;
    }

    public void setPhotoDesc(String photoDesc) {
        this.photoDesc = photoDesc;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public String getPhotoTypeDesc() {
        return photoTypeDesc;
    }

    public void setPhotoTypeDesc(String photoTypeDesc) {
        this.photoTypeDesc = photoTypeDesc;
    }

    public String getSmallPhotoPath() {
        return smallPhotoPath;
    }

    public void setSmallPhotoPath(String smallPhotoPath) {
        this.smallPhotoPath = smallPhotoPath;
    }

    public String getFullPhotoPath() {
        return fullPhotoPath;
    }

    public void setFullPhotoPath(String fullPhotoPath) {
        this.fullPhotoPath = fullPhotoPath;
    }
}
