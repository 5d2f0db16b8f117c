/*
 * Wraps one CloudCheckBackTabEventData, held by reference, so the tab index and refresh type
 * travel together; it may be null or be replaced.
 */
package com.velvimex.socialdetection.checks.event;

/**
 * 大车云检测返回车况tab,通知游标
 */

public class CloudCheckBackTabEvent {

    private CloudCheckBackTabEventData data;

    public CloudCheckBackTabEvent(CloudCheckBackTabEventData data) {
        this.data = data;
    }

    public CloudCheckBackTabEventData getData() {
        return data;
    }

    public void setData(CloudCheckBackTabEventData data) {
        this.data = data;
    }
}
