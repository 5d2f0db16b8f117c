package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class ValuationResultBean implements Serializable {

    public static class DataBean implements Serializable {
    }
}
