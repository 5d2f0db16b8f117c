package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class ValuationInfoBean implements Serializable {

    public static class DataBean implements Serializable {

        public static class ImageCategoriesBean implements Serializable {

            public static class ImageInfosBean implements Serializable {

                public static class ImageRemarksBean implements Serializable {
                }
            }
        }
    }
}
