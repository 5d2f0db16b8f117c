/*
 * Carries one invoicing channel and its tax entries, filled by JSON parsing and read only through
 * the two getters.
 */
package com.lanvitor.mars.invoice.record.pojo;

import java.util.List;

/**
 * A channel the shop can invoice through ("o" in the shop, "x" in the car mall) and its tax entries.
 */
public class ChannelsXincheTenantResp {
    private String channel;
    private List<ListXincheTenantResp> taxInfo;

    public String getChannel() {
        return channel;
    }

    public List<ListXincheTenantResp> getTaxInfo() {
        return taxInfo;
    }
}
