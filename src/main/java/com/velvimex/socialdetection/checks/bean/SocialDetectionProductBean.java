package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class SocialDetectionProductBean implements Serializable {

    public static class DataBean implements Serializable {
    }
}
