/*
 * Carries an event payload keyed by an integer id. Each of the four constructors sets the id plus
 * one group of fields: a camera list with a report code, a ModelBean, a licence file string, or a
 * car type id and name. Fields outside the chosen group stay null, so a receiver has to know from
 * the id which group was filled.
 */
package com.velvimex.socialdetection.checks.bean;

import com.velvimex.socialdetection.cameras.bean.CameraBean;

import java.io.Serializable;
import java.util.List;

public class RxBusLicenceEvent implements Serializable {
    private Integer id;
    private String licenceFile;


    private String carTypeID;
    private String carType;
    private ModelBean modelBean;
    private String reportCode;

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getCameraBeanList.
     */
    public RxBusLicenceEvent(Integer id, List<CameraBean> cameraBeanList, String reportCode) {
        this.id = id;
        this.cameraBeanList = cameraBeanList;
        this.reportCode = reportCode;
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public List<CameraBean> getCameraBeanList() {
        return cameraBeanList;
    }

    public void setCameraBeanList(List<CameraBean> cameraBeanList) {
        this.cameraBeanList = cameraBeanList;
    }

    private List<CameraBean> cameraBeanList;

    /**
     * Sets only the id and the model; both car type strings, the licence file, the camera list and
     * the report code stay null.
     */
    public RxBusLicenceEvent(Integer id, ModelBean modelBean) {
        this.id = id;
        this.modelBean = modelBean;
    }

    public ModelBean getModelBean() {
        return modelBean;
    }

    public void setModelBean(ModelBean modelBean) {
        this.modelBean = modelBean;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLicenceFile() {
        return licenceFile;
    }

    public void setLicenceFile(String licenceFile) {
        this.licenceFile = licenceFile;
    }

    /**
     * Sets only the id and the licence file; the camera list, model, report code and car type
     * fields stay null.
     */
    public RxBusLicenceEvent(Integer id, String licenceFile) {
        this.id = id;
        this.licenceFile = licenceFile;

    }

    /**
     * The car type id and name are separate strings, and nothing here checks that they match each
     * other.
     */
    public RxBusLicenceEvent(Integer id, String carTypeID, String carType) {
        this.id = id;
        this.carTypeID = carTypeID;
        this.carType = carType;
    }

    public String getCarTypeID() {
        return carTypeID;
    }

    public void setCarTypeID(String carTypeID) {
        this.carTypeID = carTypeID;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }
}
