package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class GetConflictReportLableResponse implements Serializable {

    public static class DataBean implements Serializable {
        private String labelName;

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

    }
}
