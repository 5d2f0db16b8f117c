package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A province, city or district with the areas below it.
 */
public class AddressJsonBean implements Serializable {
    private String code;
    private String name;
    private ArrayList<AddressJsonBean> children;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public ArrayList<AddressJsonBean> getChildren() {
        return children;
    }
}
