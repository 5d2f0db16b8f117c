/*
 * Holds the reply to an image upload: a result id, a message, an untyped tip and a nested DataBean
 * with two path strings. The accessors only read and write the fields, with no checks or defaults,
 * so every field is null until it is set.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * 照片上传bean
 */

public class ImageUploadBean implements Serializable {

    private String ResId;
    private String ResMsg;
    /**
     * This field is typed as Object, so any value set here is kept as it is. A reader must check
     * its type or cast it before use.
     */
    private Object TipMessage;
    private DataBean Data;

    public String getResId() {
        return ResId;
    }

    public void setResId(String ResId) {
        this.ResId = ResId;
    }

    public String getResMsg() {
        return ResMsg;
    }

    public void setResMsg(String ResMsg) {
        this.ResMsg = ResMsg;
    }

    public Object getTipMessage() {
        return TipMessage;
    }

    public void setTipMessage(Object TipMessage) {
        this.TipMessage = TipMessage;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * DataBean is static, so it can be built without an outer ImageUploadBean. Both paths start
     * null.
     */
    public static class DataBean implements Serializable {
        private String RelativePath;
        private String AbsolutePath;

        public String getRelativePath() {
            return RelativePath;
        }

        public void setRelativePath(String RelativePath) {
            this.RelativePath = RelativePath;
        }

        public String getAbsolutePath() {
            return AbsolutePath;
        }

        public void setAbsolutePath(String AbsolutePath) {
            this.AbsolutePath = AbsolutePath;
        }
    }
}
