package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class BrandSearchBean implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public static class BrandSearchData implements Serializable {
    }
}
