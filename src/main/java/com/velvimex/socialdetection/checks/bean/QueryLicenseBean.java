/*
 * Holds a list of license records, each one a Data object whose product, rank, import-client,
 * auction time, trade, license and report-link fields are all Strings. QueryLicenseBean extends
 * NewBaseBean and adds only this list; Data offers plain getters and setters with no checks.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class QueryLicenseBean extends NewBaseBean implements Serializable {

    /**
     * Null until setData is called; getData hands back this same list rather than a copy.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * An inner class, not a static one, so each Data holds a hidden reference to the
     * QueryLicenseBean that created it. Constructing one needs an existing outer instance
     * (outer.new Data()), and Java-serializing a Data also serializes that outer bean.
     */
    public class Data implements Serializable{
        private String productCode;
        private String creator;
        /**
         * Rank level and import client are Strings here, while QueryLisPlateBean.DataBean stores
         * the same-named values as int, so values moved between the two need parsing or
         * formatting.
         */
        private String rankLevel;
        private String rankDesc;
        private String importClient;
        private String importClientCN;
        private String auctionDateTime;
        private String tradeCode;
        private String license;
        private String reportUrl;

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public String getRankLevel() {
            return rankLevel;
        }

        public void setRankLevel(String rankLevel) {
            this.rankLevel = rankLevel;
        }

        public String getRankDesc() {
            return rankDesc;
        }

        public void setRankDesc(String rankDesc) {
            this.rankDesc = rankDesc;
        }

        public String getImportClient() {
            return importClient;
        }

        public void setImportClient(String importClient) {
            this.importClient = importClient;
        }

        public String getImportClientCN() {
            return importClientCN;
        }

        public void setImportClientCN(String importClientCN) {
            this.importClientCN = importClientCN;
        }

        public String getAuctionDateTime() {
            return auctionDateTime;
        }

        public void setAuctionDateTime(String auctionDateTime) {
            this.auctionDateTime = auctionDateTime;
        }

        public String getTradeCode() {
            return tradeCode;
        }

        public void setTradeCode(String tradeCode) {
            this.tradeCode = tradeCode;
        }

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public String getReportUrl() {
            return reportUrl;
        }

        public void setReportUrl(String reportUrl) {
            this.reportUrl = reportUrl;
        }
    }
}
