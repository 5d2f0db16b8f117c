/*
 * Tracks the submission of one point: the DataBean to submit, the photos to upload, an overall
 * status that starts at UploadStatus.EMPTY, a draft flag, and running counts of uploads that
 * succeeded or failed. Each add method raises one counter by one, and getUploadCount returns their
 * sum, so the total covers every result reported so far, success or failure.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RingCarPointUploadStatus implements Serializable {

    private RingCarDataBean.DataBean submitData;
    private UploadStatus bigStatus = UploadStatus.EMPTY;
    private String reportCode;
    private String pointCode;
    /**
     * No initializer, so this is null until setImageList runs; neither counter is tied to its
     * size.
     */
    private ArrayList<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean> imageList;
    private int uploadSuccessCount = 0;
    private int uploadFailCount = 0;
    private boolean isDraft = false;

    public boolean isDraft() {
        return isDraft;
    }

    public void setDraft(boolean draft) {
        isDraft = draft;
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public String getPointCode() {
        return pointCode;
    }

    public void setPointCode(String pointCode) {
        this.pointCode = pointCode;
    }

    public UploadStatus getBigStatus() {
        return bigStatus;
    }

    public void setBigStatus(UploadStatus bigStatus) {
        this.bigStatus = bigStatus;
    }

    public ArrayList<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean> imageList) {
        this.imageList = imageList;
    }

    public int getUploadSuccessCount() {
        return uploadSuccessCount;
    }

    public void setUploadSuccessCount(int uploadSuccessCount) {
        this.uploadSuccessCount = uploadSuccessCount;
    }

    public void addUploadSuccessCount() {
        uploadSuccessCount++;
    }

    public int getUploadFailCount() {
        return uploadFailCount;
    }

    public void setUploadFailCount(int uploadFailCount) {
        this.uploadFailCount = uploadFailCount;
    }

    public void addUploadFailCount() {
        uploadFailCount++;
    }

    /**
     * Counts finished attempts of both kinds: after three addUploadSuccessCount calls and one
     * addUploadFailCount call it returns 4. The counters reset only through their setters.
     */
    public int getUploadCount() {
        return uploadFailCount + uploadSuccessCount;
    }

    public RingCarDataBean.DataBean getSubmitData() {
        return submitData;
    }

    public void setSubmitData(RingCarDataBean.DataBean submitData) {
        this.submitData = submitData;
    }
}
