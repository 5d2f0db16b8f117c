/*
 * Pairs a label with a list of ModelBean options. Neither getter returns null: they give an empty
 * string or a new empty list instead.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 车型名称信息
 */
public class ModelInfo implements Serializable{ //可联想的 车型名称
    private String label;
    private List<ModelBean> options;

    public String getLabel() {
        return label == null ? "" : label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<ModelBean> getOptions() {
        // The empty list made here is never stored. If options is null, anything added to the
        // returned list is lost.
        return options == null ? new ArrayList<>()  : options;
    }

    public void setOptions(List<ModelBean> options) {
        this.options = options;
    }
}
