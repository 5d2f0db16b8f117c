package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class CloudeFollowPeopleBean implements Serializable {

    public static class DataBean implements Serializable {
    }
}
