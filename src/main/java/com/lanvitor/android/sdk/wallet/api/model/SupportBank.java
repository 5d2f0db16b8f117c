/*
 * Mutable, serializable holder with a getter and setter per field. Nothing here checks or formats
 * the values, so each screen must fill the fields it owns before the next screen reads them.
 */
package com.lanvitor.android.sdk.wallet.api.model;

import java.io.Serializable;

/**
 * The card being added or checked, filled screen by screen (auth, reserved phone, code).
 */
public class SupportBank implements Serializable {
    /**
     * Every field starts null, so a screen that reads one before its step has run gets null.
     */
    private String name;
    private String cardNo;
    private String realName;
    private String idCardNum;
    private String phoneNum;
    /**
     * Holds the code step's value; its accessors keep the lower-case v, as getvCode and setvCode.
     */
    private String vCode;
    private String pwd;
    /**
     * False until a screen sets it, so a new holder starts with no password entered.
     */
    private boolean hasInputPayPassword;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getvCode() {
        return vCode;
    }

    public void setvCode(String vCode) {
        this.vCode = vCode;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public boolean isHasInputPayPassword() {
        return hasInputPayPassword;
    }

    public void setHasInputPayPassword(boolean hasInputPayPassword) {
        this.hasInputPayPassword = hasInputPayPassword;
    }
}
