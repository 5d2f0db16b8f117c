/*
 * Tab index and refresh type are boxed Integers that stay null until set, so unboxing either to
 * int before setting it throws NullPointerException.
 */
package com.velvimex.socialdetection.checks.event;

/**
 * 数据类
 */
public class CloudCheckBackTabEventData {

    private Integer tabIndex;

    private Integer type;//刷新类型

    public Integer getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(Integer tabIndex) {
        this.tabIndex = tabIndex;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
