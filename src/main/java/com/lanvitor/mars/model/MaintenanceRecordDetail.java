/*
 * Holds parsed detail fields behind getters: carId and brandName name the linked car, and
 * autoRelate tells whether the server made that link.
 */
package com.lanvitor.mars.model;

/**
 * A maintenance record's detail: the car it is linked to, if any.
 */
public class MaintenanceRecordDetail {
    private String carId;
    private String brandName;
    private boolean autoRelate;

    public String getCarId() {
        return carId;
    }

    public String getBrandName() {
        return brandName;
    }

    /** True when the server linked the record to the car of the same VIN. */
    public boolean isAutoRelate() {
        return autoRelate;
    }
}
