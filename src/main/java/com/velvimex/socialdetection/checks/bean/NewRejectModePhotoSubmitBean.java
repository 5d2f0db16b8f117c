/*
 * Adds an Integer data value to the inherited head; unlike an int, it can be null.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class NewRejectModePhotoSubmitBean extends NewBaseBean implements Serializable {
    private Integer data;

    public Integer getData() {
        return data;
    }

    public void setData(Integer data) {
        this.data = data;
    }

}
