package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class CloudDetectionInfoBean implements Serializable {

    public static class DataBean implements Serializable {

        public static class AdditionalPhotoListBean implements Serializable {

            public static class AxisListBean implements Serializable {
            }

            public static class ImageRemarksBeanX implements Serializable {
            }
        }

        public static class AdditionalTypeListBean implements Serializable {

            public static class AdditionalTypeListItemBean implements Serializable {
            }
        }

        public static class ListBean implements Serializable {

            public static class ImageInfosBean implements Serializable {

                public static class ImageRemarksBean implements Serializable {
                }
            }
        }
    }
}
