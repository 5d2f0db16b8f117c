/*
 * Adds a read-only list of ModelInfo entries to the inherited code and message.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelsListInfo extends NewBaseBean implements Serializable {
    private ArrayList<ModelInfo> data;

    public ArrayList<ModelInfo> getData() {
        return data;
    }
}
