/*
 * Reads an upload answer that has its own code and message and a data part holding the stored
 * photo path. Code outside the class can read every field here but assign none of them.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class FilmDetectionUpLoadResultBean implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String photoPath;

        public String getPhotoPath() {
            return photoPath;
        }
    }
}
