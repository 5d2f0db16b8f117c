/*
 * Keeps its head and data in public fields that also have getters.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The other-defects page's photo items as the service sends them.
 */
public class OtherDefecterBean implements Serializable {
    public String code;
    public String msg;
    /**
     * Starts as an empty list, so getData never returns null unless the field is later set to
     * null. getData returns this same list, not a copy.
     */
    public ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> data = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> getData() {
        return data;
    }
}
