/*
 * Holds a brand search answer: a settable code and a read-only list of BrandSearchData. Each entry
 * pairs a brand's code and name with a series' code and name. Unlike the NewBaseBean answers, this
 * class declares its own code and has no message field.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class BrandSearchBean implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    /**
     * Has no setter, so the list keeps the value it was filled with.
     */
    private List<BrandSearchData> data;

    public List<BrandSearchData> getData() {
        return data;
    }

    public static class BrandSearchData implements Serializable {
        private String brandCode;
        private String brandName;
        private String seriesCode;
        private String seriesName;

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
    }
}
