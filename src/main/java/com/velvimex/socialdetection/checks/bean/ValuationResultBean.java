/*
 * Holds a valuation answer: a numeric code, a message and a data part whose only field is the
 * evaluation number. The fields are private, with plain getters and setters. The outer class and
 * the nested DataBean are both Serializable, so the whole object graph can be serialized.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class ValuationResultBean implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    private ValuationResultBean.DataBean data;

    public ValuationResultBean.DataBean getData() {
        return data;
    }

    public void setData(ValuationResultBean.DataBean data) {
        this.data = data;
    }

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    /**
     * This class must stay Serializable too. Otherwise serializing the outer bean fails with
     * NotSerializableException whenever data is set.
     */
    public static class DataBean implements Serializable {
        private String evaluationNo;

        public String getEvaluationNo() {
            return evaluationNo;
        }

        public void setEvaluationNo(String evaluationNo) {
            this.evaluationNo = evaluationNo;
        }

    }
}
