/*
 * Builds the request body for submitting check-item selections. The caller sets the report, the
 * draft marker and a list of check items, and each item carries its own list of chosen defect
 * values. Only setters exist, so code outside the class can assemble the object but cannot read it
 * back.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the configuration and fault submit: the report, the draft flag and the selected values
 * of each check item.
 */
public class ConfigrationAndFaultSelectionSubmitBean implements Serializable {
    private String reportCode;
    /**
     * Stored as a String rather than a boolean, so whatever text the caller sets is kept exactly
     * as given.
     */
    private String draft;
    private List<CheckFaultItemReqVO> checkItems;

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setCheckItems(List<CheckFaultItemReqVO> checkItems) {
        this.checkItems = checkItems;
    }

    public static class CheckFaultItemReqVO implements Serializable {
        private String checkItemCode;
        private String checkItemName;
        /**
         * Holds one entry per selected value; if this list is never set, the field stays null.
         */
        private List<CheckFaultValueReqVO> defectValues;

        public void setCheckItemCode(String checkItemCode) {
            this.checkItemCode = checkItemCode;
        }

        public void setCheckItemName(String checkItemName) {
            this.checkItemName = checkItemName;
        }

        public void setDefectValues(List<CheckFaultValueReqVO> defectValues) {
            this.defectValues = defectValues;
        }

        public static class CheckFaultValueReqVO implements Serializable {
            private String defectValueCode;
            private String defectValueName;

            public void setDefectValueCode(String defectValueCode) {
                this.defectValueCode = defectValueCode;
            }

            public void setDefectValueName(String defectValueName) {
                this.defectValueName = defectValueName;
            }
        }
    }
}
