/*
 * Wraps an insurance status result. It extends NewBaseBean and adds one data field, which holds an
 * int result status and a URL string. The accessors only copy values.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class InsuranceStatusBean extends NewBaseBean implements Serializable {
    private InsuranceStatusData data;

    public InsuranceStatusData getData() {
        return data;
    }

    public void setData(InsuranceStatusData data) {
        this.data = data;
    }

    public static class InsuranceStatusData implements Serializable {
        /**
         * resultStatus is a primitive int, so it reads 0 until it is set. That default cannot be
         * told apart from a real status of 0.
         */
        private int resultStatus;
        private String insuranceUrl;

        public int getResultStatus() {
            return resultStatus;
        }

        public void setResultStatus(int resultStatus) {
            this.resultStatus = resultStatus;
        }

        public String getInsuranceUrl() {
            return insuranceUrl;
        }

        public void setInsuranceUrl(String insuranceUrl) {
            this.insuranceUrl = insuranceUrl;
        }
    }
}
