/*
 * Holds one photo entry as three strings: an original picture path, a description and a picture
 * path. Each is null until it is set.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class PhotoListBean implements Serializable {


    /**
     * OriginalPicPath : null
     * Description : 事故车照片描述
     * PicPath : 事故车照片地址
     */

    private String OriginalPicPath;
    private String Description;
    private String PicPath;

    public String getPicPath() {
        return PicPath;
    }

    public void setPicPath(String PicPath) {
        this.PicPath = PicPath;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getOriginalPicPath() {
        return OriginalPicPath;
    }

    /**
     * The field is assigned without this. because the parameter's lowercase first letter makes it
     * a different name from OriginalPicPath.
     */
    public void setOriginalPicPath(String originalPicPath) {
        OriginalPicPath = originalPicPath;
    }
}
