/*
 * Wraps a single CheckItemSampleBean as its data next to what NewBaseBean carries; data stays null
 * until set.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class ReferenceGalleryPartDataBean extends NewBaseBean implements Serializable {
    private CheckItemSampleBean data;

    public CheckItemSampleBean getData() {
        return data;
    }

    public void setData(CheckItemSampleBean data) {
        this.data = data;
    }
}
