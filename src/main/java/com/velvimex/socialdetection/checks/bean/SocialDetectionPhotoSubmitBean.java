/*
 * Carries the values gathered for one photo-detection submission as one serializable object:
 * remarks, report code, urgency and draft flags, ECU data, the two full-paint flags and a list of
 * fast grades. Every field has a plain getter and setter with no checks. The eight public fields
 * can also be assigned directly, so direct writes and setter writes change the same state.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SocialDetectionPhotoSubmitBean implements Serializable {

    public  String workConditionRemark;
    public  String procedureRemark;
    public  String reportCode;
    public  String carRemark;
    public  int hasUrgent;
    /**
     * Starts as an empty list rather than null, so callers can add to it at once. setFastGrades
     * may still replace it with null, and getFastGrades hands back this same list rather than a
     * copy. Java serialization of the whole object also needs each element in it to be
     * serializable.
     */
    public ArrayList<SocialDetectionPhotoBean.DataBean.FastGradesBean> fastGrades = new ArrayList<>();
    public  int draft;
    public  String ecuData;
    /**
     * Boxed Integer starting at 0; its setter accepts null, and a caller that unboxes a null from
     * getCarFullPaintChecked or getCarFullPaintTryCheck gets a NullPointerException.
     */
    private Integer carFullPaintChecked = 0;	// 车辆全漆标识是否已修复
    private Integer carFullPaintTryCheck = 0;	// 车辆全漆标识是否已修复尝试检测

    public Integer getCarFullPaintTryCheck() {
        return carFullPaintTryCheck;
    }

    public void setCarFullPaintTryCheck(Integer carFullPaintTryCheck) {
        this.carFullPaintTryCheck = carFullPaintTryCheck;
    }

    public Integer getCarFullPaintChecked() {
        return carFullPaintChecked;
    }

    public void setCarFullPaintChecked(Integer carFullPaintChecked) {
        this.carFullPaintChecked = carFullPaintChecked;
    }

    public String getWorkConditionRemark() {
        return workConditionRemark;
    }

    public void setWorkConditionRemark(String workConditionRemark) {
        this.workConditionRemark = workConditionRemark;
    }

    public String getProcedureRemark() {
        return procedureRemark;
    }

    public void setProcedureRemark(String procedureRemark) {
        this.procedureRemark = procedureRemark;
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public String getCarRemark() {
        return carRemark;
    }

    public void setCarRemark(String carRemark) {
        this.carRemark = carRemark;
    }

    public int getHasUrgent() {
        return hasUrgent;
    }

    public void setHasUrgent(int hasUrgent) {
        this.hasUrgent = hasUrgent;
    }

    public   ArrayList<SocialDetectionPhotoBean.DataBean.FastGradesBean> getFastGrades() {
        return fastGrades;
    }

    public void setFastGrades(ArrayList<SocialDetectionPhotoBean.DataBean.FastGradesBean> fastGrades) {
        this.fastGrades = fastGrades;
    }

    public int getDraft() {
        return draft;
    }

    public void setDraft(int draft) {
        this.draft = draft;
    }

    public String getEcuData() {
        return ecuData;
    }

    public void setEcuData(String ecuData) {
        this.ecuData = ecuData;
    }
}
