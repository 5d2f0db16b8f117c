/*
 * Models a response that extends NewBaseBean with a data payload of two int values, choosePurpose
 * and reportCopy, each stored and returned unchanged.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class GetReportCopyPermission extends NewBaseBean implements Serializable {

    private GetReportCopyData data;

    public GetReportCopyData getData() {
        return data;
    }

    public void setData(GetReportCopyData data) {
        this.data = data;
    }

    /**
     * An inner class, not static, so each instance needs an enclosing GetReportCopyPermission and
     * keeps a reference to it; serializing the data object also writes that outer object.
     */
    public class GetReportCopyData implements Serializable {

        /**
         * Both ints default to 0 when never set.
         */
        private int choosePurpose;
        private int reportCopy;

        public int getReportCopy() {
            return reportCopy;
        }

        public void setReportCopy(int reportCopy) {
            this.reportCopy = reportCopy;
        }

        public int getChoosePurpose() {
            return choosePurpose;
        }

        public void setChoosePurpose(int choosePurpose) {
            this.choosePurpose = choosePurpose;
        }
    }
}
