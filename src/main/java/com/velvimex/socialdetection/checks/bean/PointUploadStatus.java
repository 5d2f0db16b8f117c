/*
 * Tracks the upload of one point. It holds a point code, the AccidentDefecterBean.DataBean to
 * submit, an overall UploadStatus, a photo list and success and failure counters. Unlike
 * NewRejectModePhotoUploadStatus, its constructor fills in an empty list and empty submit data. It
 * has no increment or total methods, so callers change the counts only through the setters.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 大点上传状态
 */

public class PointUploadStatus implements Serializable{

    private String pointCode;

    private AccidentDefecterBean.DataBean submitData;

    /**
     * bigStatus starts at UploadStatus.EMPTY. Nothing here derives it from the counters, so
     * callers must set it when the state changes.
     */
    private UploadStatus bigStatus = UploadStatus.EMPTY;

    private ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> imageList;

    private int uploadSuccessCount = 0;

    private int uploadFailCount = 0;

    /**
     * The constructor creates both objects up front, so a new status can be filled in without null
     * checks. A later setter call can still put null back.
     */
    public PointUploadStatus() {
        imageList = new ArrayList<>();
        submitData = new AccidentDefecterBean.DataBean();
    }

    public AccidentDefecterBean.DataBean getSubmitData() {
        return submitData;
    }

    public void setSubmitData(AccidentDefecterBean.DataBean submitData) {
        this.submitData = submitData;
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

    public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> imageList) {
        this.imageList = imageList;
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
}
