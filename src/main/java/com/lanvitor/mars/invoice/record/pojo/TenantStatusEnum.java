/*
 * Defines the lifecycle states of a tenant, each pairing a numeric status code with a Chinese
 * display label.
 */
package com.lanvitor.mars.invoice.record.pojo;

public enum TenantStatusEnum {

    WAIT_REGISTER(10, "待注册"),
    WAIT_CONFIRM(11, "待确认资料"),
    ACTIVATED(80, "生效中"),
    EXPIRED(90, "已到期"),
    REFUND(91, "已退款");

    public int status;

    public String desc;

    TenantStatusEnum(int status, String desc) {
        this.desc = desc;
        this.status = status;
    }
}
