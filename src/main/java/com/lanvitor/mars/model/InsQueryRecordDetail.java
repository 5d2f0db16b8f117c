/*
 * Holds parsed detail fields behind getters: carId and brandName name the linked car, autoBind
 * tells how the link arose, and refundMsg carries notice text.
 */
package com.lanvitor.mars.model;

/**
 * An insurance query record's detail: the car it is linked to, if any, and a refund notice.
 */
public class InsQueryRecordDetail {
    private String carId;
    private String brandName;
    private boolean autoBind;
    private String refundMsg;

    public String getCarId() {
        return carId;
    }

    public String getBrandName() {
        return brandName;
    }

    /** True when the server linked the record to the car of the same VIN. */
    public boolean isAutoBind() {
        return autoBind;
    }

    public String getRefundMsg() {
        return refundMsg;
    }
}
