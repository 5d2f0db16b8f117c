/*
 * Models one node of the address tree: its code, its name and child nodes of the same type, so one
 * class serves every level. getPickerViewText returns the name for a picker to display. CityBean
 * is a flat, settable code-and-name pair with the same display text.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A province, city or district with the areas below it.
 */
public class AddressJsonBean implements Serializable {
    private String code;
    private String name;
    /**
     * Has the same type as its parent, so the tree nests as deep as the data does.
     */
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

    public String getPickerViewText() {
        return name;
    }

    /**
     * A city or district as the address picker lists it.
     */
    public static class CityBean implements Serializable {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Mirrors AddressJsonBean.getPickerViewText, so a picker shows either type by its name.
         */
        public String getPickerViewText() {
            return name;
        }
    }
}
