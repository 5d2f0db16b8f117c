/*
 * Reads and edits a person's collected details: card photos, name, sex, card number and its
 * validity, phone, email and work years. On the outer bean the data part is read-only, but every
 * field inside it has a setter. A screen can therefore fetch the record, change its fields in
 * place and keep the same object.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class GetCollectionInfoBean extends NewBaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }


    /**
     * Each getter returns the stored reference and each setter replaces it without any check, so
     * null and empty strings are kept exactly as given.
     */
    public static class DataBean implements Serializable {
        private String cardNoFrontPhoto;
        private String cardNoBackPhoto;
        private String realName;

        public String getCardNoFrontPhoto() {
            return cardNoFrontPhoto;
        }

        public void setCardNoFrontPhoto(String cardNoFrontPhoto) {
            this.cardNoFrontPhoto = cardNoFrontPhoto;
        }

        public String getCardNoBackPhoto() {
            return cardNoBackPhoto;
        }

        public void setCardNoBackPhoto(String cardNoBackPhoto) {
            this.cardNoBackPhoto = cardNoBackPhoto;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        private String sex;

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        private String cardNo;

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        /**
         * The validity start and end are plain strings. Nothing here parses them or checks that
         * the start comes before the end.
         */
        private String cardNoValidityStart;

        public String getCardNoValidityStart() {
            return cardNoValidityStart;
        }

        public void setCardNoValidityStart(String cardNoValidityStart) {
            this.cardNoValidityStart = cardNoValidityStart;
        }

        private String cardNoValidityEnd;

        public String getCardNoValidityEnd() {
            return cardNoValidityEnd;
        }

        public void setCardNoValidityEnd(String cardNoValidityEnd) {
            this.cardNoValidityEnd = cardNoValidityEnd;
        }

        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        private String email;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        /**
         * Work years are also a string, so the caller must parse any number it holds.
         */
        private String workYear;

        public String getWorkYear() {
            return workYear;
        }

        public void setWorkYear(String workYear) {
            this.workYear = workYear;
        }

    }
}
