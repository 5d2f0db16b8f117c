/*
 * Answer of an upload request for one video: data holds the upload address, the upload credential
 * and the id the video is given.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class VideoUploadAddressAndAuthBean extends NewBaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** Where and with what credential one video is uploaded, and the id it gets. */
    public static class DataBean implements Serializable {
        /**
         * These fields have getters and no setters, so code can only read them; they have to be
         * filled by something that sets fields directly.
         */
        private String uploadAuth;
        private String uploadAddress;
        private String videoId;

        public String getUploadAuth() {
            return uploadAuth;
        }

        public String getUploadAddress() {
            return uploadAddress;
        }

        public String getVideoId() {
            return videoId;
        }
    }

}
