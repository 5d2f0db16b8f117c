/*
 * Holds identity-card details read from the data part of a service answer, beneath the code and
 * message inherited from NewBaseBean. Code outside the class can read these fields but never
 * assign them.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class CollectionInfoBodyCardOcrBean extends NewBaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Static and Serializable, so it can be created on its own and serialized along with the outer
     * bean.
     */
    public static class DataBean implements Serializable {
        private String idName;
        private String idGender;
        private String idNumber;
        private String cardNoFrontPhoto;

        public String getIdName() {
            return idName;
        }

        public String getIdGender() {
            return idGender;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getCardNoFrontPhoto() {
            return cardNoFrontPhoto;
        }
    }
}
