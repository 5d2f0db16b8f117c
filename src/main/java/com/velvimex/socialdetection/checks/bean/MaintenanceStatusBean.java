/*
 * Wraps a maintenance status result. It extends NewBaseBean and adds one data field, which holds
 * an int result status and a URL string. The accessors only copy values in and out.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class MaintenanceStatusBean extends NewBaseBean implements Serializable {
    private MaintenanceStatusData data;

    public MaintenanceStatusData getData() {
        return data;
    }

    public void setData(MaintenanceStatusData data) {
        this.data = data;
    }

    public static class MaintenanceStatusData implements Serializable {
        /**
         * resultStatus is a primitive int, so it reads 0 before any setter runs. An unset status
         * therefore looks the same as a returned 0.
         */
        private int resultStatus;
        private String maintenanceUrl;

        public int getResultStatus() {
            return resultStatus;
        }

        public void setResultStatus(int resultStatus) {
            this.resultStatus = resultStatus;
        }

        public String getMaintenanceUrl() {
            return maintenanceUrl;
        }

        public void setMaintenanceUrl(String maintenanceUrl) {
            this.maintenanceUrl = maintenanceUrl;
        }
    }
}
