package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class ConfigrationAndFaultSelectionSubmitBean implements Serializable {

    public static class CheckFaultItemReqVO implements Serializable {

        public static class CheckFaultValueReqVO implements Serializable {
        }
    }
}
