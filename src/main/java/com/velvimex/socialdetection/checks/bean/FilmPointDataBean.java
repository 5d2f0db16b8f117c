package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class FilmPointDataBean implements Serializable {

    public static class DataBean implements Serializable {

        public static class DeviceDataBean implements Serializable {

            public static class CustomizeBean implements Serializable {
            }
        }
    }
}
