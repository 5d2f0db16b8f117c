/*
 * Tracks the uploading of a reject-mode report's photos. It holds the report code, the
 * NewRejectModeData to submit, the PhotoBean list, and counters for successful and failed uploads.
 * getUploadCount adds both counters to give the number of uploads that have finished either way.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NewRejectModePhotoUploadStatus implements Serializable {

    private String reportCode;
    private NewRejectModeBean.NewRejectModeData submitData;
    /**
     * imageList has no initial value, so setImageList must run before the list from getImageList
     * is iterated.
     */
    private ArrayList<NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean> imageList;
    private int uploadSuccessCount = 0;
    private int uploadFailCount = 0;

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public NewRejectModeBean.NewRejectModeData getSubmitData() {
        return submitData;
    }

    public void setSubmitData(NewRejectModeBean.NewRejectModeData submitData) {
        this.submitData = submitData;
    }

    public ArrayList<NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean> imageList) {
        this.imageList = imageList;
    }

    public int getUploadSuccessCount() {
        return uploadSuccessCount;
    }

    public void setUploadSuccessCount(int uploadSuccessCount) {
        this.uploadSuccessCount = uploadSuccessCount;
    }

    public int getUploadFailCount() {
        return uploadFailCount;
    }

    public void setUploadFailCount(int uploadFailCount) {
        this.uploadFailCount = uploadFailCount;
    }

    /**
     * Each call adds one. Nothing caps the counters at the size of the image list.
     */
    public void addUploadSuccessCount() {
        uploadSuccessCount++;
    }
    public void addUploadFailCount() {
        uploadFailCount++;
    }

    /**
     * For example, 3 successes and 1 failure give 4.
     */
    public int getUploadCount() {
        return uploadFailCount + uploadSuccessCount;
    }
}
