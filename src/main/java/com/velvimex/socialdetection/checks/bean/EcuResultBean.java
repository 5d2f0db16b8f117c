/*
 * Adds a read-only String data value to the inherited code and message.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class EcuResultBean extends NewBaseBean implements Serializable {
    private String data;

    public String getData() {
        return data;
    }
}
