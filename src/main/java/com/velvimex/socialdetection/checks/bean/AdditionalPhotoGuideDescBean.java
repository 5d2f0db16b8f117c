/*
 * Holds the service's answer for the additional-photo guide: a code, a message and a data block.
 * The data block's defectdesArr has one entry per kind of photo. AdditionalPhotoGuideAdapter uses
 * pictureType as the page title and pictureDes as the page text. Only getters exist, so code
 * outside this class cannot change any value.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class AdditionalPhotoGuideDescBean implements Serializable {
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
        /**
         * Can be null when the answer has no list; AdditionalPhotoGuideAdapter treats a null list
         * as zero pages.
         */
        private List<DefectdesArrBean> defectdesArr;

        public List<DefectdesArrBean> getDefectdesArr() {
            return defectdesArr;
        }

        /** One kind of additional photo: its name and how to take it. */
        public static class DefectdesArrBean implements Serializable {
            private String pictureType;
            private String pictureDes;

            public String getPictureType() {
                return pictureType;
            }

            public String getPictureDes() {
                return pictureDes;
            }
        }
    }
}
