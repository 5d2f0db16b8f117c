/*
 * Status event for a point in the large list, built in one of three ways: by point code with an
 * UploadStatus, by list position with a finished flag, or by point code with an int status. Fields
 * that the chosen constructor skips keep 0, false or null, so only the getters for the fields it
 * set carry passed values.
 */
package com.velvimex.socialdetection.checks.event;

import com.velvimex.socialdetection.checks.bean.UploadStatus;

/**
 * 大列表点位的状态
 */
public class RingCarListBigStatusEvent {

    private int pointPosition;//大列表的点位位置
    private boolean isFinished;//大列表是否标记检测完成
    private Integer id;//事件标识
    private String pointCode;//点位编码
    /**
     * No default here, so uploadStatus is null unless the first constructor set it.
     */
    private UploadStatus uploadStatus;
    private int status;

    public RingCarListBigStatusEvent(Integer id, String pointCode, UploadStatus uploadStatus) {
        this.id = id;
        this.pointCode = pointCode;
        this.uploadStatus = uploadStatus;
    }

    public RingCarListBigStatusEvent(Integer id, int pointPosition, boolean isFinished) {
        this.id = id;
        this.pointPosition = pointPosition;
        this.isFinished = isFinished;
    }

    /**
     * A null third argument cannot be an int, so new RingCarListBigStatusEvent(id, code, null)
     * picks the UploadStatus constructor.
     */
    public RingCarListBigStatusEvent(Integer id, String pointCode, int status) {
        this.id = id;
        this.pointCode = pointCode;
        this.status = status;
    }

    public int getPointPosition() {
        return pointPosition;
    }

    public void setPointPosition(int pointPosition) {
        this.pointPosition = pointPosition;
    }


    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(UploadStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPointCode() {
        return pointCode;
    }

    public void setPointCode(String pointCode) {
        this.pointCode = pointCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
