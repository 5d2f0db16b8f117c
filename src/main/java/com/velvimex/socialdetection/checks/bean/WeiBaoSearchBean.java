/*
 * An empty serializable bean with an empty nested DataBean; neither class has fields.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class WeiBaoSearchBean implements Serializable {

    public static class DataBean implements Serializable {
    }
}
