/*
 * Holds the success flag and the car type names; getData returns the stored ArrayList itself
 * rather than a copy.
 */
package com.lanvitor.android.sdk.camera.plugin.registration.bean;

import java.util.ArrayList;

/**
 * The car type list of the certificate form: {"success":true,"data":["...", ...]}.
 */
public class CarTypesResult {
    private boolean success;
    private ArrayList<String> data;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<String> getData() {
        return data;
    }
}
