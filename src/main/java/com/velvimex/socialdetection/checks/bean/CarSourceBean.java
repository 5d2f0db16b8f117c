package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class CarSourceBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
    }
}
