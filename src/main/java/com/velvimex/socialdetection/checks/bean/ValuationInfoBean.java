/*
 * Reads a valuation answer as nested lists. The data part holds image categories, each category
 * holds image infos, and each info holds its photo fields and a list of remarks. Every level has
 * setters, so a screen can fill or edit the tree in place. The code here is an int, not a String
 * as in NewBaseBean, so a missing code reads as 0.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class ValuationInfoBean implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    private ValuationInfoBean.DataBean data;

    public ValuationInfoBean.DataBean getData() {
        return data;
    }

    public void setData(ValuationInfoBean.DataBean data) {
        this.data = data;
    }


    public static class DataBean implements Serializable {
        /**
         * At every level the getters return the stored list itself, not a copy, and return null
         * when the list was never set, so any level of the tree can be null.
         */
        private List<ValuationInfoBean.DataBean.ImageCategoriesBean> imageCategories;

        public List<ValuationInfoBean.DataBean.ImageCategoriesBean> getImageCategories() {
            return imageCategories;
        }

        public void setImageCategories(List<ValuationInfoBean.DataBean.ImageCategoriesBean> imageCategories) {
            this.imageCategories = imageCategories;
        }


        public static class ImageCategoriesBean implements Serializable {
            private List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfos;

            public List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> getImageInfos() {
                return imageInfos;
            }

            public void setImageInfos(List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfos) {
                this.imageInfos = imageInfos;
            }


            public static class ImageInfosBean implements Serializable {
                private List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean.ImageRemarksBean> imageRemarks;

                public List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean.ImageRemarksBean> getImageRemarks() {
                    return imageRemarks;
                }

                public void setImageRemarks(List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean.ImageRemarksBean> imageRemarks) {
                    this.imageRemarks = imageRemarks;
                }

                /**
                 * The local path and the photo path are separate fields, and setting one leaves
                 * the other unchanged.
                 */
                private String localPhotoPath;

                public String getLocalPhotoPath() {
                    return localPhotoPath;
                }

                public void setLocalPhotoPath(String localPhotoPath) {
                    this.localPhotoPath = localPhotoPath;
                }

                /**
                 * The photo code and description are plain strings, stored without any check when
                 * set.
                 */
                private String photoCode;

                public String getPhotoCode() {
                    return photoCode;
                }

                public void setPhotoCode(String photoCode) {
                    this.photoCode = photoCode;
                }

                private String photoDesc;

                public String getPhotoDesc() {
                    return photoDesc;
                }

                public void setPhotoDesc(String photoDesc) {
                    this.photoDesc = photoDesc;
                }

                private String photoPath;

                public String getPhotoPath() {
                    return photoPath;
                }

                public void setPhotoPath(String photoPath) {
                    this.photoPath = photoPath;
                }


                /**
                 * Declares no fields, so each remark in the list carries no data of its own.
                 */
                public static class ImageRemarksBean implements Serializable {
                }
            }
        }
    }
}
