/*
 * Serializable code/message/data envelope whose data holds a set of integer settings and a single
 * users id string, all stored and returned through plain getters and setters with no checks or
 * derived values.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Same envelope shape as CloudAddDefectDataBean, but its nested DataBean is a different type that
 * happens to share the simple name.
 */
public class CloudCheckInConfigBean implements Serializable {
    
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every int field defaults to 0 and usersId to null when no setter is called; no method here
     * gives any value a meaning.
     */
    public static class DataBean implements Serializable {

        /**
         * Setters store any int, negative or large, without a range check.
         */
        private int configSelection;
        /**
         * The field keeps the spelling carOwerName, and getCarOwerName/setCarOwerName match it;
         * bean-style property names come from these accessor names, so renaming changes the
         * property name.
         */
        private int carOwerName;
        private int viewReport;
        private int cbaoisNo;
        private int share;
        private int fast;
        private int standard;
        private int isShowCarDetail;
        private int disputeAndConfirm;
        private int updateReport;
        private int newCreatebtn;
        /**
         * Declared int despite the "is" prefix, so its accessors are getIsInsure/setIsInsure
         * rather than a boolean isX form.
         */
        private int isInsure ;
        private int fastLevel;


        /**
         * The *Status fields below are also plain ints with no default other than 0.
         */
        private int remarksStatus;
        private int sellPricesStatus;
        private int receivePriceStatus;

        private int insuranceStatus;
        private int trafficViolationStatus;
        private int maintenanceStatus;
        private int ocrStatus;
        /**
         * The only String in DataBean; it stays null until setUsersId is called.
         */
        private String usersId;

        /**
         * Accessors appear in an order different from the field declarations; this has no effect
         * on behaviour.
         */
        public String getUsersId() {
            return usersId;
        }

        public void setUsersId(String usersId) {
            this.usersId = usersId;
        }

        public int getOcrStatus() {
            return ocrStatus;
        }

        public void setOcrStatus(int ocrStatus) {
            this.ocrStatus = ocrStatus;
        }

        public int getMaintenanceStatus() {
            return maintenanceStatus;
        }

        public void setMaintenanceStatus(int maintenanceStatus) {
            this.maintenanceStatus = maintenanceStatus;
        }

        public int getTrafficViolationStatus() {
            return trafficViolationStatus;
        }

        public void setTrafficViolationStatus(int trafficViolationStatus) {
            this.trafficViolationStatus = trafficViolationStatus;
        }

        public int getInsuranceStatus() {
            return insuranceStatus;
        }

        public void setInsuranceStatus(int insuranceStatus) {
            this.insuranceStatus = insuranceStatus;
        }

        public int getReceivePriceStatus() {
            return receivePriceStatus;
        }

        public void setReceivePriceStatus(int receivePriceStatus) {
            this.receivePriceStatus = receivePriceStatus;
        }

        public int getSellPricesStatus() {
            return sellPricesStatus;
        }

        public void setSellPricesStatus(int sellPricesStatus) {
            this.sellPricesStatus = sellPricesStatus;
        }

        public int getRemarksStatus() {
            return remarksStatus;
        }

        public void setRemarksStatus(int remarksStatus) {
            this.remarksStatus = remarksStatus;
        }

        public int getFastLevel() {
            return fastLevel;
        }

        public void setFastLevel(int fastLevel) {
            this.fastLevel = fastLevel;
        }

        /**
         * Returns the raw int; callers decide what any value means.
         */
        public int getIsInsure() {
            return isInsure;
        }

        public void setIsInsure(int isInsure) {
            this.isInsure = isInsure;
        }

        public int getConfigSelection() {
            return configSelection;
        }

        public void setConfigSelection(int configSelection) {
            this.configSelection = configSelection;
        }

        public int getCarOwerName() {
            return carOwerName;
        }

        public void setCarOwerName(int carOwerName) {
            this.carOwerName = carOwerName;
        }

        public int getViewReport() {
            return viewReport;
        }

        public void setViewReport(int viewReport) {
            this.viewReport = viewReport;
        }

        public int getCbaoisNo() {
            return cbaoisNo;
        }

        public void setCbaoisNo(int cbaoisNo) {
            this.cbaoisNo = cbaoisNo;
        }

        public int getShare() {
            return share;
        }

        public void setShare(int share) {
            this.share = share;
        }

        public int getDisputeAndConfirm() {
            return disputeAndConfirm;
        }

        public void setDisputeAndConfirm(int disputeAndConfirm) {
            this.disputeAndConfirm = disputeAndConfirm;
        }

        public int getUpdateReport() {
            return updateReport;
        }

        public void setUpdateReport(int updateReport) {
            this.updateReport = updateReport;
        }

        /**
         * Like isInsure, an int with an "is" prefix whose accessor is getIsShowCarDetail.
         */
        public int getIsShowCarDetail() {
            return isShowCarDetail;
        }

        public void setIsShowCarDetail(int isShowCarDetail) {
            this.isShowCarDetail = isShowCarDetail;
        }

        public int getFast() {
            return fast;
        }

        public void setFast(int fast) {
            this.fast = fast;
        }

        public int getStandard() {
            return standard;
        }

        public void setStandard(int standard) {
            this.standard = standard;
        }

        public int getNewCreatebtn() {
            return newCreatebtn;
        }

        public void setNewCreatebtn(int newCreatebtn) {
            this.newCreatebtn = newCreatebtn;
        }
    }
}
