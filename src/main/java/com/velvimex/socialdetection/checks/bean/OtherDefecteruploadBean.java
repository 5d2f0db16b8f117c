/*
 * Builds a save request from public fields: the report and its flags, then one entry per defect
 * photo with its remark, defect and list of points.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The save request of the other-defects page.
 */
public class OtherDefecteruploadBean implements Serializable {
    public String reportCode;
    public String sdkVer;
    public String confirmed;
    public ArrayList<DefectPhotoVOSBean> defectPhotoVOS;

    public static class DefectPhotoVOSBean implements Serializable {
        public String sourcePhotoId;
        public String photoPath;
        public String remark;
        public CloudAddDefectDataBean.DataBean photoDefect;
        public ArrayList<AxisVOSBean> axisList;

        /**
         * Coordinates are stored as strings and can only be set, not read, from outside. The
         * caller must format the numbers before setting them.
         */
        public static class AxisVOSBean implements Serializable {
            private String axisX;
            private String axisY;

            public void setAxisX(String axisX) {
                this.axisX = axisX;
            }

            public void setAxisY(String axisY) {
                this.axisY = axisY;
            }
        }
    }
}
