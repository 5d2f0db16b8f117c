/*
 * Fixed list of document types, each pairing the code stored as an item's tag with the Chinese
 * label shown for it; getByCode turns a code back into its type.
 */
package com.lanvitor.mars.auth.model;

import android.text.TextUtils;

import java.io.Serializable;

public enum LicenseType implements Serializable {
    VEHICLE_LICENCE("vehicle_licence", "行驶证"),
    REGISTRATION_LICENCE("registration_licence", "登记证"),
    PURCHASE_TAX("purchase_tax", "购置税证"),
    INSURANCE_EXPIRES("insurance_expires", "交强险"),
    COMMERCIAL_INSURANCE_EXPIRES("commercial_insurance_expires", "商业险"),
    NEW_CAR_RECEIPT("new_car_receipt", "新车发票"),
    PEOPLE_IDENTITY("people_identity", "身份证"),
    KEYS("keys", "钥匙"),
    NAME_PLATE("name_plate", "铭牌"),
    OTHER_LICENCE("other", "其他");

    private String code;
    private String name;

    LicenseType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    /**
     * These setters change the single shared constant, so a new code or name applies everywhere
     * that type is used.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null or unmatched codes give null; "purchase_tax" gives PURCHASE_TAX.
     */
    public static LicenseType getByCode(String code) {
        if (code == null) {
            return null;
        }
        for (LicenseType type : values()) {
            if (TextUtils.equals(code, type.getCode())) {
                return type;
            }
        }
        return null;
    }
}
