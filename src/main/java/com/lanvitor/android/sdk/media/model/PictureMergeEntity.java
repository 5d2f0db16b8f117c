/*
 * Input pair of a merge, fixed at construction, plus a result bitmap set later; getBitmap returns
 * null until setBitmap is called.
 */
package com.lanvitor.android.sdk.media.model;

import android.graphics.Bitmap;

/** A picture to merge with its introduction text, and the merged result. */
public class PictureMergeEntity {
    private String imgUrl;
    private String introduce;
    /**
     * The only field with a setter; null until set.
     */
    private Bitmap bitmap;

    public PictureMergeEntity(String imgUrl, String introduce) {
        this.imgUrl = imgUrl;
        this.introduce = introduce;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
