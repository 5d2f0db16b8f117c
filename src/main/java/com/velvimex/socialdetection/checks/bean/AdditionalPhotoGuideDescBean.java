package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class AdditionalPhotoGuideDescBean implements Serializable {

    public static class DataBean implements Serializable {

        public static class DefectdesArrBean implements Serializable {
        }
    }
}
