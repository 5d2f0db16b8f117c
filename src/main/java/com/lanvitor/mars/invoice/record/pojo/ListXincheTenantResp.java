/*
 * Holds one tax entry's status code, filled by parsing and read-only.
 */
package com.lanvitor.mars.invoice.record.pojo;

/**
 * A tax entry of a channel; status is a TenantStatusEnum code.
 */
public class ListXincheTenantResp {
    private int status;

    public int getStatus() {
        return status;
    }
}
