/*
 * Mutable event pairing an Integer id with an ecuData string; both are stored as passed, may be
 * null, and can be replaced through the setters after construction.
 */
package com.velvimex.socialdetection.checks.event;

/**
 * 基础检测事件
 */
public class BasicCheckEvent {

    private Integer id;
    private String ecuData;

    public BasicCheckEvent(Integer id,String ecuData) {
        this.id = id;
        this.ecuData=ecuData;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEcuData() {
        return ecuData;
    }

    public void setEcuData(String ecuData) {
        this.ecuData = ecuData;
    }
}
