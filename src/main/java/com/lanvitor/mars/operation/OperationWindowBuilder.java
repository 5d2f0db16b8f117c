/*
 * Collects record settings in package-private fields that OperationWindow reads directly in its
 * constructor. Each setter returns this for chaining, and build creates a new window from the
 * current values.
 */
package com.lanvitor.mars.operation;

import android.app.Activity;
import android.view.View;

/**
 * Builds the "more" window of a record page from the record and the car it is linked to.
 */
public class OperationWindowBuilder {
    public static final int UNLINK_CAR = 0;
    public static final int LINK_CAR = 1;

    final Activity activity;
    /**
     * The view the finished window is shown against, at the bottom of the screen.
     */
    final View parent;
    boolean hasOperation;
    String carId;
    String recordId;
    String entryType;
    String vin;
    /**
     * Defaults to UNLINK_CAR, so a builder that never sets the state offers adding a car.
     */
    int carLinkState = UNLINK_CAR;

    public OperationWindowBuilder(Activity activity, View parent) {
        this.activity = activity;
        this.parent = parent;
    }

    public OperationWindowBuilder hasOpertaion(boolean hasOperation) {
        this.hasOperation = hasOperation;
        return this;
    }

    public OperationWindowBuilder carId(String carId) {
        this.carId = carId;
        return this;
    }

    public OperationWindowBuilder recordId(String recordId) {
        this.recordId = recordId;
        return this;
    }

    public OperationWindowBuilder entryType(String entryType) {
        this.entryType = entryType;
        return this;
    }

    public OperationWindowBuilder vin(String vin) {
        this.vin = vin;
        return this;
    }

    public OperationWindowBuilder carLinkState(int carLinkState) {
        this.carLinkState = carLinkState;
        return this;
    }

    public OperationWindow build() {
        return new OperationWindow(this);
    }
}
