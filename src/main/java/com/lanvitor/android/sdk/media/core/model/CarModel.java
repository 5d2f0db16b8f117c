/*
 * Immutable value for one car-model template: index, name and sample path are fixed at
 * construction and only read afterwards. Being Serializable, it can be put whole into an Intent or
 * Bundle.
 */
package com.lanvitor.android.sdk.media.core.model;

import java.io.Serializable;

/**
 * A car-model template of the camera: its index, name and sample picture (or code).
 */
public class CarModel implements Serializable {
    private final int id;
    private final String name;
    private final String samplePath;

    public CarModel(int id, String name, String samplePath) {
        this.id = id;
        this.name = name;
        this.samplePath = samplePath;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSamplePath() {
        return samplePath;
    }
}
