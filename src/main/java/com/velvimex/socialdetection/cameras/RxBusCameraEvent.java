/*
 * Value object carried on an event bus between camera screens. id tells receivers which kind of
 * event it is. Each constructor fills only its own subset of fields: the position and video path,
 * the additional type list with the report code, or the photo list with its flags and an optional
 * report code. Fields a constructor does not set stay null or false. The exception is position,
 * which keeps its default of -1. attrs is set only through its setter.
 */
package com.velvimex.socialdetection.cameras;

import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RxBusCameraEvent {

    private Integer id;
    /**
     * -1 marks "no position". Only the first constructor or setPosition replaces it. Because the
     * type is a boxed Integer, it can also be set to null.
     */
    private Integer position = -1;
    private List<CameraBean> cameraBeanList;
    private ArrayList<AdditionalTypeListItemBean> additionalTypeListItemBean;
    private boolean isException;
    private boolean isFinshClick;
    private HashMap<String, Object> attrs;
    private String videoPath;
    private String reportCode;

    /**
     * Only id, position and videoPath are filled. All list fields and reportCode stay null.
     */
    public RxBusCameraEvent(Integer id, Integer position,String videoPath) {
        this.id = id;
        this.position = position;
        this.videoPath = videoPath;
    }
    /**
     * The third argument is stored as reportCode. cameraBeanList stays null and position stays -1.
     */
    public RxBusCameraEvent(Integer id, ArrayList<AdditionalTypeListItemBean> additionalTypeListItemBean, String ting_diao_dan_str) {
        this.id = id;
        this.additionalTypeListItemBean = additionalTypeListItemBean;
        this.reportCode = ting_diao_dan_str;
    }

    /**
     * isFinshClick stays false and reportCode stays null with this form.
     */
    public RxBusCameraEvent(Integer id, List<CameraBean> cameraBeanList, boolean isException) {
        this.id = id;
        this.cameraBeanList = cameraBeanList;
        this.isException = isException;
    }
    public RxBusCameraEvent(Integer id, List<CameraBean> cameraBeanList, boolean isException,String ting_diao_dan_str) {
        this.id = id;
        this.cameraBeanList = cameraBeanList;
        this.isException = isException;
        this.reportCode = ting_diao_dan_str;
    }

    /**
     * This is the only constructor that sets isFinshClick. Events built with the other
     * constructors report false.
     */
    public RxBusCameraEvent(Integer id, List<CameraBean> cameraBeanList, boolean isException, boolean isFinshClick,String ting_diao_dan_str) {
        this.id = id;
        this.cameraBeanList = cameraBeanList;
        this.isException = isException;
        this.isFinshClick = isFinshClick;
        this.reportCode = ting_diao_dan_str;
    }

    public ArrayList<AdditionalTypeListItemBean> getAdditionalTypeListItemBean() {
        return additionalTypeListItemBean;
    }

    public void setAdditionalTypeListItemBean(ArrayList<AdditionalTypeListItemBean> additionalTypeListItemBean) {
        this.additionalTypeListItemBean = additionalTypeListItemBean;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public List<CameraBean> getCameraBeanList() {
        return cameraBeanList;
    }

    public void setCameraBeanList(List<CameraBean> mCameraBeanList) {
        this.cameraBeanList = mCameraBeanList;
    }

    public boolean isException() {
        return isException;
    }

    public void setException(boolean exception) {
        isException = exception;
    }

    public boolean isFinshClick() {
        return isFinshClick;
    }

    public void setFinshClick(boolean finshClick) {
        isFinshClick = finshClick;
    }

    public HashMap<String, Object> getAttrs() {
        return attrs;
    }

    public void setAttrs(HashMap<String, Object> attrs) {
        this.attrs = attrs;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }
}
