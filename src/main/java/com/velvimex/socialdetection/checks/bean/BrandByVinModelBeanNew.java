/*
 * Holds the answer to a model lookup by VIN: a NewBaseBean head plus a list of ScCarModelVO
 * entries. Each entry carries a model's code and name, with brandCode and seriesCode tying it to
 * its brand and series. engineVolume and gearBox are plain strings. Every field is read-only.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The car models that the service finds for a VIN.
 */
public class BrandByVinModelBeanNew extends NewBaseBean implements Serializable {
    private List<ScCarModelVO> data;

    public List<ScCarModelVO> getData() {
        return data;
    }

    public static class ScCarModelVO implements Serializable {
        /**
         * A String, so any numeric comparison has to parse it first.
         */
        private String engineVolume;
        private String gearBox;
        private String name;
        private String brandCode;
        private String seriesCode;
        private String code;

        public String getEngineVolume() {
            return engineVolume;
        }

        public String getGearBox() {
            return gearBox;
        }

        public String getName() {
            return name;
        }

        public String getBrandCode() {
            return brandCode;
        }

        public String getSeriesCode() {
            return seriesCode;
        }

        public String getCode() {
            return code;
        }
    }
}
