/*
 * Pairs one check item's code and name with two lists of CheckFaultValueBean, configValues and
 * defectValues, each with a matching flag, configMust and defectMust. Values are only stored;
 * nothing links a flag to its list or checks one against the other.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class RingCarCheckFaultItemMixedBean implements Serializable {
    private String checkItemCode;// 项目code
    private String checkItemName;//项目name
    /**
     * Both flags start at 0 rather than null, but as boxed Integer a setter can still store null,
     * and unboxing that throws NullPointerException.
     */
    private Integer configMust=0;//是否选择
    private Integer defectMust=0;
    /**
     * Both lists stay null until set, and their getters return the stored list itself, not a copy.
     */
    private List<CheckFaultValueBean> configValues;
    private List<CheckFaultValueBean> defectValues; // 对应检测故障值


    public String getCheckItemCode() {
        return checkItemCode;
    }

    public void setCheckItemCode(String checkItemCode) {
        this.checkItemCode = checkItemCode;
    }

    public String getCheckItemName() {
        return checkItemName;
    }

    public void setCheckItemName(String checkItemName) {
        this.checkItemName = checkItemName;
    }

    public Integer getConfigMust() {
        return configMust;
    }

    public void setConfigMust(Integer configMust) {
        this.configMust = configMust;
    }

    public Integer getDefectMust() {
        return defectMust;
    }

    public void setDefectMust(Integer defectMust) {
        this.defectMust = defectMust;
    }

    public List<CheckFaultValueBean> getConfigValues() {
        return configValues;
    }

    public void setConfigValues(List<CheckFaultValueBean> configValues) {
        this.configValues = configValues;
    }

    public List<CheckFaultValueBean> getDefectValues() {
        return defectValues;
    }

    public void setDefectValues(List<CheckFaultValueBean> defectValues) {
        this.defectValues = defectValues;
    }
}
