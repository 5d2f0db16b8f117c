package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a list of labels for a report, with its own code and message. getData returns the stored
 * ArrayList itself, so changes to that list change the bean.
 */
public class GetConflictReportLableResponse implements Serializable {
    private String code;
    private String msg;
    private ArrayList<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String reportCode;
        private String labelID;
        private String labelTypeName;
        private String labelName;
        /**
         * Order and checked are primitive ints, so an absent value reads as 0.
         */
        private int labelOrder;
        private int checked;

        public String getReportCode() {
            return reportCode;
        }

        public String getLabelID() {
            return labelID;
        }

        public String getLabelTypeName() {
            return labelTypeName;
        }

        public int getLabelOrder() {
            return labelOrder;
        }

        public int getChecked() {
            return checked;
        }

        public String getLabelName() {
            return labelName;
        }

        /**
         * The only setter in the class; it lets a caller rename a label in place.
         */
        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

    }
}
