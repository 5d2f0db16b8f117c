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
        private String engineVolume;
        private String gearBox;

        public String getEngineVolume() {
            return engineVolume;
        }

        public String getGearBox() {
            return gearBox;
        }
    }
}
