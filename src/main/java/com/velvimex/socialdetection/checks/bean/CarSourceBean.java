package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class CarSourceBean implements Serializable {

    public static class DataBean implements Serializable {
    }
}
