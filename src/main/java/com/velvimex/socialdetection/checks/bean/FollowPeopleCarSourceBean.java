/*
 * Reads a list of dictionary entries, each a value with its display name, under the inherited code
 * and message.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class FollowPeopleCarSourceBean extends NewBaseBean implements Serializable {
    /**
     * The whole list can be replaced through setData, but the entries themselves are read-only.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }


    public static class Data implements Serializable {
        private String dictValue;
        private String dictName;

        public String getDictValue() {
            return dictValue;
        }

        public String getDictName() {
            return dictName;
        }
    }
}
