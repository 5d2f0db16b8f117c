/*
 * Holds one picked image or video: its remote and local paths, ids, video link and bitmap, size,
 * and selection and edit flags, plus private photo metadata reached through getters and setters.
 * Equality uses the first non-empty key of this item, in the order vedioLinkUrl, videoBitmap,
 * imagePath. If none of them is set, it falls back to identity.
 */
package com.lanvitor.android.sdk.media.core.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 图片信息
 */

public class ImageItem implements Serializable {
    /**
     * New items start out selected.
     */
    public boolean isSelected = true;
    /**
     * The field is a boxed Integer, so getOrderNum returns null until setOrderNum has been called.
     */
    private Integer orderNum;
    /**
     * 图片的路径
     */
    public String imageUrl;
    public String imageUrl_big;
    public String imagePath;
    public String rotate_image_path;
    public String fileId;
    /**
     * 图片的缩略图路径
     */
    public String thumbnailPath;
    public String linkId;
    public String imageId;
    public String vedio;
    public String vedioLinkUrl;
    public String linkplay_url;
    public String video_stuts;
    public boolean isVedio;
    public String type;
    /**
     * When vedioLinkUrl is empty, this bitmap becomes the equality key.
     */
    public Bitmap videoBitmap;
    public String file_type;
    public int linkIds;
    public float imageWidth;
    public float imageHeight;
    public boolean isJY;
    public boolean isEdit;
    private String photoType;
    private String photoTypeDesc;//照片类型描述
    private String photoDesc;//照片描述
    private String photoCode;
    private String photoPath;//压缩后本地地址
    private String smallPhotoPath;//缩略图地址
    private boolean isShowLine = false;//控制显示

    public ImageItem() {

    }

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public String getPhotoDesc() {
        return photoDesc;
    }

    public void setPhotoDesc(String photoDesc) {
        this.photoDesc = photoDesc;
    }

    public String getSmallPhotoPath() {
        return smallPhotoPath;
    }

    public void setSmallPhotoPath(String smallPhotoPath) {
        this.smallPhotoPath = smallPhotoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoTypeDesc() {
        return photoTypeDesc;
    }

    public void setPhotoTypeDesc(String photoTypeDesc) {
        this.photoTypeDesc = photoTypeDesc;
    }

    public String getPhotoCode() {
        return photoCode;
    }

    public void setPhotoCode(String photoCode) {
        this.photoCode = photoCode;
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    /**
     * Only this item's fields choose the key. If both items have vedioLinkUrl "a", they are equal
     * whatever their image paths are. If the other item's value for the chosen key is null, the
     * comparison is false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ImageItem) {
            ImageItem old = (ImageItem) o;
            if (!TextUtils.isEmpty(vedioLinkUrl)) {
                return vedioLinkUrl.equals(old.vedioLinkUrl);
            } else if (videoBitmap != null) {
                return videoBitmap.equals(old.videoBitmap);
            } else if (!TextUtils.isEmpty(imagePath)) {
                return imagePath.equals(old.imagePath);
            }
        }

        // This is reached when the argument is not an ImageItem, or when all three keys of this
        // item are empty. Object.equals then matches only the same instance.
        return super.equals(o);
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
}
