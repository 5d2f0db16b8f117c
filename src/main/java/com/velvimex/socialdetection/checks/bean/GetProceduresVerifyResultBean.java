/*
 * Adds a data part holding two photo flags to the inherited head.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class GetProceduresVerifyResultBean extends NewBaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** Whether the licence and registration photos of the report exist (1) or not. */
    public static class DataBean implements Serializable {
        /**
         * Primitive ints, so a missing flag reads as 0, the same as a photo that does not exist.
         */
        private int licensePhotoExisted;
        private int registrationPhotoExisted;

        public int getLicensePhotoExisted() {
            return licensePhotoExisted;
        }

        public int getRegistrationPhotoExisted() {
            return registrationPhotoExisted;
        }
    }
}
