/*
 * Holds the data part of a response for the back side of an ID card: issuing authority, validity
 * start and end, and the photo value, all kept as plain strings with no date parsing or checks.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class CollectionInfoBodyCardBackOcrBean extends NewBaseBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Fields stay null when keys are missing. Validity dates are not compared, so an end before
     * the start is stored as given.
     */
    public static class DataBean implements Serializable {

        private String idAuthority;// 发证机关
        private String cardNoValidityStart;//有效期开始时间
        private String cardNoValidityEnd;//有效期结束时间
        private String cardNoBackPhoto;//身份证面photo

        public String getIdAuthority() {
            return idAuthority;
        }

        public void setIdAuthority(String idAuthority) {
            this.idAuthority = idAuthority;
        }

        public String getCardNoValidityStart() {
            return cardNoValidityStart;
        }

        public void setCardNoValidityStart(String cardNoValidityStart) {
            this.cardNoValidityStart = cardNoValidityStart;
        }

        public String getCardNoValidityEnd() {
            return cardNoValidityEnd;
        }

        public void setCardNoValidityEnd(String cardNoValidityEnd) {
            this.cardNoValidityEnd = cardNoValidityEnd;
        }

        public String getCardNoBackPhoto() {
            return cardNoBackPhoto;
        }

        public void setCardNoBackPhoto(String cardNoBackPhoto) {
            this.cardNoBackPhoto = cardNoBackPhoto;
        }
    }
}
