package com.velvimex.opencheck;

/**
 * The connected gauge model: 0 5000, 1 5000CT, 2 OTC, 3 DF3000, 4 4th gen.
 */
public class DeviceType {
    private final int type;

    public DeviceType(int type) {
        this.type = type;
    }
}
