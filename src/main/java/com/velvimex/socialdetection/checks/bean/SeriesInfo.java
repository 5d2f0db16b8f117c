/*
 * Groups series entries under one label.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One group of series under a label; options is never null.
 */
public class SeriesInfo implements Serializable {
    private String label;
    private List<SeriesBean> options;

    public String getLabel() {
        return label;
    }

    public List<SeriesBean> getOptions() {
        // When the list is null, each call returns a new empty list, so anything added to that
        // result is lost.
        return options == null ? new ArrayList<SeriesBean>() : options;
    }
}
