package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class ValuationInfoBean implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    private ValuationInfoBean.DataBean data;

    public ValuationInfoBean.DataBean getData() {
        return data;
    }

    public void setData(ValuationInfoBean.DataBean data) {
        this.data = data;
    }


    public static class DataBean implements Serializable {

        public static class ImageCategoriesBean implements Serializable {

            public static class ImageInfosBean implements Serializable {

                public static class ImageRemarksBean implements Serializable {
                }
            }
        }
    }
}
