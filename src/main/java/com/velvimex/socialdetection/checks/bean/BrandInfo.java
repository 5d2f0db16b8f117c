/*
 * Brand group with a label and its brand options; the getters turn null into "" or an empty list.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrandInfo  extends CYPBaseEntity implements Serializable {
    private  String label;
    private  List<BrandBean> options;

    public String getLabel() {
        if(label==null){
            return "";
        }
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The empty list is new on each call and is not stored, so items added to it are lost.
     */
    public List<BrandBean> getOptions() {
        if(options==null){
            return new ArrayList<>();
        }
        return options;
    }

    public void setOptions(List<BrandBean> options) {
        this.options = options;
    }
}
