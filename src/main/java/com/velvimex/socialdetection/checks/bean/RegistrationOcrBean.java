/*
 * Holds one set of vehicle details, such as dates, registration city, transfer count, seats,
 * color, capacity and flags, in a DataBean wrapped by a NewBaseBean subclass. Every DataBean field
 * is a String, including counts and yes/no values, so callers must parse or compare text
 * themselves and handle null for any value never set. The accessors only store and return values,
 * in an order that differs from the field declarations.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class RegistrationOcrBean extends NewBaseBean implements Serializable {


    /**
     * Null until setData is called; getData creates no default.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{

        private String factoryDate;//出厂时间
        private String regAddressCityId;//注册地
        /**
         * Kept as text, so a count arrives as "2", and arithmetic needs Integer.parseInt, which
         * throws NumberFormatException on null or non-numeric input.
         */
        private String tradeTimes;//转让次数
        private String seats;//座位
        /**
         * bodyColor and bodyColorId are independent fields; setting one never updates the other.
         */
        private String bodyColor;//颜色
        private String lastTradeDate;//上次过户日期
        private String maxCapacity;//总质量
        private String bodyColorId;//颜色id
        private String frontWheelsSize;
        /**
         * Flags such as mortgageCar and hasImport are Strings rather than booleans, so their
         * values must be compared as text.
         */
        private String mortgageCar;//抵质押车
        private String hasImport;//是否进口
        private String identifyOr;//行驶证的有效期

        public String getMortgageCar() {
            return mortgageCar;
        }

        public void setMortgageCar(String mortgageCar) {
            this.mortgageCar = mortgageCar;
        }

        public String getIdentifyOr() {
            return identifyOr;
        }

        public void setIdentifyOr(String identifyOr) {
            this.identifyOr = identifyOr;
        }

        public String getMaxCapacity() {
            return maxCapacity;
        }

        public void setMaxCapacity(String maxCapacity) {
            this.maxCapacity = maxCapacity;
        }

        public String getFrontWheelsSize() {
            return frontWheelsSize;
        }

        public void setFrontWheelsSize(String frontWheelsSize) {
            this.frontWheelsSize = frontWheelsSize;
        }

        public String getHasImport() {
            return hasImport;
        }

        public void setHasImport(String hasImport) {
            this.hasImport = hasImport;
        }

        public String getTradeTimes() {
            return tradeTimes;
        }

        public void setTradeTimes(String tradeTimes) {
            this.tradeTimes = tradeTimes;
        }



        public String getSeats() {
            return seats;
        }

        public void setSeats(String seats) {
            this.seats = seats;
        }



        public String getBodyColor() {
            return bodyColor;
        }

        public void setBodyColor(String bodyColor) {
            this.bodyColor = bodyColor;
        }

        public String getLastTradeDate() {
            return lastTradeDate;
        }

        public void setLastTradeDate(String lastTradeDate) {
            this.lastTradeDate = lastTradeDate;
        }

        public String getFactoryDate() {
            return factoryDate;
        }

        public void setFactoryDate(String factoryDate) {
            this.factoryDate = factoryDate;
        }

        public String getRegAddressCityId() {
            return regAddressCityId;
        }

        public void setRegAddressCityId(String regAddressCityId) {
            this.regAddressCityId = regAddressCityId;
        }

        public String getBodyColorId() {
            return bodyColorId;
        }

        public void setBodyColorId(String bodyColorId) {
            this.bodyColorId = bodyColorId;
        }
    }
}
