package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class OtherDefecteruploadBean implements Serializable {

    public static class DefectPhotoVOSBean implements Serializable {

        public static class AxisVOSBean implements Serializable {
        }
    }
}
