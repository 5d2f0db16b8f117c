/*
 * Request body carrying a report code, a draft value and check items, where each check item has a
 * code, a name and a list of chosen defect values.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class CarConfigrationRequest implements Serializable {
    /**
     * "checkItemCode": "4",
     * "defectValues": [
     * {
     * "defectValueCode": "11",
     * "defectValueName": "11111"
     */
    public String reportCode;
    /**
     * Null until set; the Javadoc above shows the JSON shape of one entry.
     */
    public List<CheckItemsBean> checkItems;

    /**
     * Public with no accessor, so it is read and written directly.
     */
    public String draft;


    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public List<CheckItemsBean> getCheckItems() {
        return checkItems;
    }

    public void setCheckItems(List<CheckItemsBean> checkItems) {
        this.checkItems = checkItems;
    }

    /**
     * The nested types are static and all their fields are public, so entries can be built and
     * filled without an outer instance.
     */
    public static class CheckItemsBean implements Serializable {
        public String checkItemCode;
        public String checkItemName;
        public List<DefectValuesBean> defectValues;

        public static class DefectValuesBean implements Serializable {
            public String defectValueCode;
            public String defectValueName;
        }
    }
}
