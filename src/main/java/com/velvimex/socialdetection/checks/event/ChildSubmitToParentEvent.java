/*
 * Event with one id and one of three payloads, chosen by constructor: a PointUploadStatus, an
 * UploadStatus or a finished flag. Fields that the chosen constructor leaves alone keep their
 * defaults: uploadStatus EMPTY, isFinished false, uploadData null.
 */
package com.velvimex.socialdetection.checks.event;

import com.velvimex.socialdetection.checks.bean.PointUploadStatus;
import com.velvimex.socialdetection.checks.bean.UploadStatus;

/**
 * 指点拍摄碎片点击后与父碎片进行点击传递同步对应碎片上传状态
 */
public class ChildSubmitToParentEvent {

    /**
     * Defaulting to EMPTY keeps getUploadStatus non-null for events built with the other two
     * constructors.
     */
    private UploadStatus uploadStatus = UploadStatus.EMPTY;
    private Integer id;
    private boolean isFinished;
    private PointUploadStatus uploadData;

    public String accentposition;

    /**
     * A null literal as the second argument matches both this and the UploadStatus constructor, so
     * such a call does not compile without a cast.
     */
    public ChildSubmitToParentEvent(Integer id,PointUploadStatus uploadData) {
        this.id = id;
        this.uploadData = uploadData;
    }
    public ChildSubmitToParentEvent(Integer id,UploadStatus uploadStatus) {
        this.id = id;
        this.uploadStatus = uploadStatus;
    }

    public ChildSubmitToParentEvent(Integer id,boolean isFinished) {
        this.id = id;
        this.isFinished = isFinished;
    }

    public PointUploadStatus getUploadData() {
        return uploadData;
    }

    public void setUploadData(PointUploadStatus uploadData) {
        this.uploadData = uploadData;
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

    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }
}
