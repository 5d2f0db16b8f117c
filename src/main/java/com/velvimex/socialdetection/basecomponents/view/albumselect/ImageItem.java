/*
 * Serializable photo record whose fields are public and set directly; only photoCode and showLine
 * also have accessors.
 */
package com.velvimex.socialdetection.basecomponents.view.albumselect;

import java.io.Serializable;

/**
 * A photo of the album or the camera, as the album, editor and camera screens pass it on.
 */
public class ImageItem implements Serializable {
    /**
     * Nothing here validates the fields; any of the string paths may be null.
     */
    public String imageId;
    public String imagePath;
    public String thumbnailPath;
    public int imageWidth;
    public int imageHeight;
    public boolean isSelected;
    public boolean isEdit;
    /** The edited (cropped) copy; the photo as taken stays at imagePath. */
    public String filePath;
    public String rotate_image_path;
    public String photoCode;
    /** Marked in the album grid as the photo of the tapped slot. */
    public boolean showLine;

    public String getPhotoCode() {
        return photoCode;
    }

    public void setPhotoCode(String photoCode) {
        this.photoCode = photoCode;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }
}
