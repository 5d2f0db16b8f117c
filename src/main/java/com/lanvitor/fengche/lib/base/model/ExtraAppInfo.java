/*
 * Holds app-level settings: a set of service URLs plus version and app name. They are filled
 * through the nested Builder and copied field by field in the constructor. Only danubePlugInWebUrl
 * can change after construction, through its setter. getAppName falls back to "dfc" when the
 * configured name is null or empty.
 */
package com.lanvitor.fengche.lib.base.model;

import android.text.TextUtils;

public class ExtraAppInfo {
    /**
     * Values are kept exactly as given; nothing checks URL format, trailing slashes or null.
     */
    private String baseUrl;
    private String erpUrl;
    private String unionUrl;
    private String detectingUrl;
    private String auctionUrl;
    private String version;
    private String appName;
    private String epcUrl;
    private String auditUrl;
    private String settingUrl;
    private String marketUrl;
    private String qualityUrl;
    private String danubePlugInWebUrl;

    /**
     * Copies each Builder field once, so changing the builder afterwards does not affect this
     * object. The constructor is public and can also be called directly with a Builder.
     */
    public ExtraAppInfo(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.erpUrl = builder.erpUrl;
        this.unionUrl = builder.unionUrl;
        this.detectingUrl = builder.detectingUrl;
        this.auctionUrl = builder.auctionUrl;
        this.version = builder.version;
        this.appName = builder.appName;
        this.epcUrl = builder.epcUrl;
        this.auditUrl = builder.auditUrl;
        this.settingUrl = builder.settingUrl;
        this.marketUrl = builder.marketUrl;
        this.qualityUrl = builder.qualityUrl;
        this.danubePlugInWebUrl = builder.danubePlugInWebUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getErpUrl() {
        return erpUrl;
    }

    public String getEpcUrl() {
        return epcUrl;
    }

    public String getUnionUrl() {
        return unionUrl;
    }

    public String getDetectingUrl() {
        return detectingUrl;
    }

    public String getAuctionUrl() {
        return auctionUrl;
    }

    public String getAuditUrl() {
        return auditUrl;
    }

    public String getSettingUrl() {
        return settingUrl;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public String getQualityUrl() {
        return qualityUrl;
    }

    public String getDanubePlugInWebUrl() {
        return danubePlugInWebUrl;
    }

    /**
     * The only setter on the built object; every other value is fixed once the constructor has
     * run.
     */
    public void setDanubePlugInWebUrl(String danubePlugInWebUrl) {
        this.danubePlugInWebUrl = danubePlugInWebUrl;
    }

    public String getVersion() {
        return version;
    }

    public String getAppName() {
        // TextUtils.isEmpty treats null and "" alike, so both return "dfc"; a name of only spaces
        // is returned unchanged.
        if(TextUtils.isEmpty(appName)){
            return "dfc";
        }
        return appName;
    }

    /**
     * Mutable collector of values. Each setX used for configuration returns the builder for
     * chaining, and any field never set stays null in the built object.
     */
    public static class Builder {

        private String baseUrl;
        private String erpUrl;
        private String unionUrl;
        private String detectingUrl;
        private String auctionUrl;
        private String version;
        private String appName;
        private String epcUrl;
        private String auditUrl;
        private String settingUrl;
        private String marketUrl;
        private String qualityUrl;
        private String danubePlugInWebUrl;
        public Builder setUnionUrl(String unionUrl) {
            this.unionUrl = unionUrl;
            return this;
        }
        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }
        public Builder setErpUrl(String erpUrl) {
            this.erpUrl = erpUrl;
            return this;
        }
        public Builder setDetectingUrl(String detectingUrl) {
            this.detectingUrl = detectingUrl;
            return this;
        }
        public Builder setAuctionUrl(String auctionUrl) {
            this.auctionUrl = auctionUrl;
            return this;
        }
        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }
        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setEpcUrl(String epcUrl) {
            this.epcUrl = epcUrl;
            return this;
        }

        public Builder setAuditUrl(String auditUrl) {
            this.auditUrl = auditUrl;
            return this;
        }

        public Builder setSettingUrl(String settingUrl) {
            this.settingUrl = settingUrl;
            return this;
        }
        public Builder setMarketUrl(String marketUrl) {
            this.marketUrl = marketUrl;
            return this;
        }

        public Builder setQualityUrl(String qualityUrl) {
            this.qualityUrl = qualityUrl;
            return this;
        }

        /**
         * Unlike the other builder setters, this pair is a plain getter and a void setter.
         * setDanubePlugInWebUrl cannot be chained, so call it as its own statement before build.
         */
        public String getDanubePlugInWebUrl() {
            return danubePlugInWebUrl;
        }

        public void setDanubePlugInWebUrl(String danubePlugInWebUrl) {
            this.danubePlugInWebUrl = danubePlugInWebUrl;
        }

        /**
         * Each call creates a new ExtraAppInfo from the builder's current values, so one builder
         * can produce several objects.
         */
        public ExtraAppInfo build() {
            return new ExtraAppInfo(this);
        }
    }
}
