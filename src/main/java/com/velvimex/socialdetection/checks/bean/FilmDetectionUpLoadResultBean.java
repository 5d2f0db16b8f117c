package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class FilmDetectionUpLoadResultBean implements Serializable {

    public static class DataBean implements Serializable {
    }
}
