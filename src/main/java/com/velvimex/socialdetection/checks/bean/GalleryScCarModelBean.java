/*
 * Adds one data record to the inherited code and message. The record is reached only through
 * getData, and its fields only through getters.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * The car model of a report (brand, series, model), as the reference gallery reads it.
 */
public class GalleryScCarModelBean extends NewBaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String brandCode;
        private String brandName;
        private String seriesCode;
        private String seriesName;
        /**
         * An unprefixed code and name sit next to the brand and series pairs; each pair is a code
         * with its display name.
         */
        private String code;
        private String name;

        public String getBrandCode() {
            return brandCode;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getSeriesCode() {
            return seriesCode;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
