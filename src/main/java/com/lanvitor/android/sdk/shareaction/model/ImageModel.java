/*
 * Holds one image through the share pipeline. It starts from a URL and an original local path, and
 * gains a compressed path and thumbnail bytes by setters as processing goes on.
 */
package com.lanvitor.android.sdk.shareaction.model;

import android.text.TextUtils;

/**
 * An image on its way to a share: where it came from, its local file, its compressed copy and its thumbnail bytes.
 */
public class ImageModel {
    private String mImageUrl;
    private String mOriginImagePath;
    private String mCompressedImagePath;
    /**
     * Stored and returned as the same array, not a copy.
     */
    private byte[] mIconBytes;

    public ImageModel(String imageUrl, String originImagePath, String compressedImagePath, byte[] iconBytes) {
        mImageUrl = imageUrl;
        mOriginImagePath = originImagePath;
        mCompressedImagePath = compressedImagePath;
        mIconBytes = iconBytes;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getOriginImagePath() {
        return mOriginImagePath;
    }

    public void setCompressedImagePath(String compressedImagePath) {
        mCompressedImagePath = compressedImagePath;
    }

    /**
     * The compressed copy when there is one, else the original file.
     */
    public String getImagePath() {
        // The empty string also falls back: compressed "" with original "a.jpg" gives "a.jpg", and
        // compressed "b.jpg" gives "b.jpg".
        return TextUtils.isEmpty(mCompressedImagePath) ? mOriginImagePath : mCompressedImagePath;
    }

    public byte[] getIconBytes() {
        return mIconBytes;
    }

    public void setIconBytes(byte[] iconBytes) {
        mIconBytes = iconBytes;
    }
}
