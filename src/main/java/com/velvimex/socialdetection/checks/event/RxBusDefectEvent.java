/*
 * Holds an Integer id together with at most one payload set at construction, either a defect data
 * bean or a list of label beans, and the payload the chosen constructor skips stays null until its
 * setter is called.
 */
package com.velvimex.socialdetection.checks.event;

import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;

import java.util.ArrayList;

public class RxBusDefectEvent {
    //返回缺陷具体信息
    private CloudAddDefectDataBean.DataBean mDataBean;
    //返回缺陷具体标签信息
    private ArrayList<GetConflictReportLableResponse.DataBean> mCarConditionTabsList;

    public ArrayList<GetConflictReportLableResponse.DataBean> getCarConditionTabsList() {
        return mCarConditionTabsList;
    }

    public void setCarConditionTabsList(ArrayList<GetConflictReportLableResponse.DataBean> carConditionTabsList) {
        mCarConditionTabsList = carConditionTabsList;
    }

    /**
     * Boxed Integer, so the id can be null, and no constructor checks it.
     */
    private Integer id;

    public RxBusDefectEvent(Integer id, CloudAddDefectDataBean.DataBean dataBean) {
        this.id = id;
        this.mDataBean = dataBean;
    }

    /**
     * Sets only the id, so getDataBean and getCarConditionTabsList both return null unless their
     * setters are called.
     */
    public RxBusDefectEvent(Integer id) {
        this.id = id;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getCarConditionTabsList.
     */
    public RxBusDefectEvent(Integer id, ArrayList<GetConflictReportLableResponse.DataBean> carConditionTabsList) {
        this.id = id;
        this.mCarConditionTabsList = carConditionTabsList;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public CloudAddDefectDataBean.DataBean getDataBean() {
        return mDataBean;
    }

    public void setDataBean(CloudAddDefectDataBean.DataBean dataBean) {
        mDataBean = dataBean;
    }
}
