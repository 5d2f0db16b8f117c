/*
 * Holds an answer with a String code, a msg and a data block. The data block has an absolutePath,
 * a relativePath and a checkResult string. The outer fields are settable, while the nested ones
 * have only getters.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class CarPhotoSyncAiBean implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * absolutePath and relativePath are kept side by side, so a caller picks whichever form it
         * needs.
         */
        private String absolutePath;
        private String relativePath;
        private String checkResult;

        public String getAbsolutePath() {
            return absolutePath;
        }

        public String getRelativePath() {
            return relativePath;
        }

        public String getCheckResult() {
            return checkResult;
        }
    }

}
