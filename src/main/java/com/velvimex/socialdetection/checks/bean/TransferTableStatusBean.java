/*
 * Holds a transfer-table status response: NewBaseBean's content plus a TransferTableStatusData
 * with two integer status codes and a report URL.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class TransferTableStatusBean extends NewBaseBean implements Serializable {
    private TransferTableStatusData data;

    public TransferTableStatusData getData() {
        return data;
    }

    public void setData(TransferTableStatusData data) {
        this.data = data;
    }

    public static class TransferTableStatusData implements Serializable{
        /**
         * Both status codes are ints that read 0 when not set, and reportUrl stays null until set;
         * this class gives no meaning to particular values.
         */
        private int resultStatus;
        private int mileageStatus;
        private String reportUrl;

        public int getResultStatus() {
            return resultStatus;
        }

        public void setResultStatus(int resultStatus) {
            this.resultStatus = resultStatus;
        }

        public int getMileageStatus() {
            return mileageStatus;
        }

        public void setMileageStatus(int mileageStatus) {
            this.mileageStatus = mileageStatus;
        }

        public String getReportUrl() {
            return reportUrl;
        }

        public void setReportUrl(String reportUrl) {
            this.reportUrl = reportUrl;
        }
    }
}
