/*
 * Holds a timestamp and signature pair, both strings filled by parsing and exposed only through
 * getters.
 */
package com.lanvitor.mars.invoice.record.pojo;

/**
 * The signature that opens the car mall's invoice pages for a shop.
 */
public class SignXincheResp {
    private String timestamp;
    private String sign;

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
