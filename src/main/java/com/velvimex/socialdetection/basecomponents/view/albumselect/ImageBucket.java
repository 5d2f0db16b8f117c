/*
 * Serializable album record with public id and display-name fields.
 */
package com.velvimex.socialdetection.basecomponents.view.albumselect;

import java.io.Serializable;

/**
 * An album of the photo picker; id -1 stands for all photos.
 */
public class ImageBucket implements Serializable {
    public long bucketId;
    public String bucketName;
}
