/*
 * Adds a read-only list of SeriesInfo groups to the inherited code and message.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SeriesListInfo extends NewBaseBean implements Serializable {
    private ArrayList<SeriesInfo> data;

    public ArrayList<SeriesInfo> getData() {
        return data;
    }
}
