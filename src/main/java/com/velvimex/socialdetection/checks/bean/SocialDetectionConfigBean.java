/*
 * Holds a serializable result object: a success flag, message, code and trace id wrapped around
 * one DataBean payload. DataBean carries detection-order status values plus three lists: groups,
 * per-field form settings and per-function settings. Each field setting can carry dictionary
 * options and child entries. Many getters replace null with 0 or "", and several of them write
 * that default back into the field, so reading through the getter changes later reads of public
 * fields. No call order is needed; every type here is a plain holder with no cross-object logic.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SocialDetectionConfigBean implements Serializable {

    /**
     * Primitive, so an instance that never had setSuccess called reports false.
     */
    private boolean success;
    /**
     * Starts out null and is only filled by setData, so callers must null-check before reading any
     * payload value.
     */
    private DataBean data;
    private String msg;
    private String code;
    private String traceId;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Mixes public and private fields; the public String fields start as "" but their setters
     * accept null, so "never null" holds only until a setter stores null.
     */
    public static class DataBean implements Serializable {


        /**
         * cardNoCheckStatus, canDetect, rejectCount and onlyHaveVideo have no default and their
         * getters return the raw Integer, so unboxing an unset value into int throws
         * NullPointerException.
         */
        private Integer cardNoCheckStatus;
        private Integer canDetect;
        private Integer openReject;
        /**
         * Set via setRejectRemark or by assigning the public field directly; both paths reach the
         * same value.
         */
        public String rejectRemark = "";//拒绝原因
        public String licensePhotoUrl = "";
        public String registerPhotoUrl = "";
        public String reprtcord = "";
        public String detectOrderStatus = ""; //检测单状态码
        public String valuationUserName = "";
        private Integer rejectStatus;
        private Integer rejectCount;
        private Integer onlyHaveVideo;
        /**
         * The three lists start empty, so iterating them is safe until a setter replaces one with
         * null.
         */
        private List<GroupList> groupList = new ArrayList<>();
        private List<FieldConfigListBean> fieldConfigList = new ArrayList<>();
        private List<FunctionConfigListBean> functionConfigList = new ArrayList<>();
        /**
         * Starts at 0, and the getter also maps null to 0, so setTempProductFlag(null) followed by
         * getTempProductFlag() yields 0, not null.
         */
        private Integer tempProductFlag = 0;

        public Integer getTempProductFlag() {
            // Returns 0 for null without storing it; the field itself keeps the null.
            return tempProductFlag == null ? 0 : tempProductFlag;
        }

        public void setTempProductFlag(Integer tempProductFlag) {
            this.tempProductFlag = tempProductFlag;
        }

        public Integer getCardNoCheckStatus() {
            return cardNoCheckStatus;
        }

        public void setCardNoCheckStatus(Integer cardNoCheckStatus) {
            this.cardNoCheckStatus = cardNoCheckStatus;
        }

        public Integer getCanDetect() {
            return canDetect;
        }

        public void setCanDetect(Integer canDetect) {
            this.canDetect = canDetect;
        }

        public Integer getOpenReject() {
            // Null reads as 0 here (field has no initializer), so an unset value and an explicit 0
            // look the same to callers.
            return openReject == null ? 0 : openReject;
        }

        public void setOpenReject(Integer openReject) {
            this.openReject = openReject;
        }

        public String getRejectRemark() {
            return rejectRemark;
        }

        public void setRejectRemark(String rejectRemark) {
            this.rejectRemark = rejectRemark;
        }

        public String getLicensePhotoUrl() {
            return licensePhotoUrl;
        }

        public void setLicensePhotoUrl(String licensePhotoUrl) {
            this.licensePhotoUrl = licensePhotoUrl;
        }

        public String getRegisterPhotoUrl() {
            return registerPhotoUrl;
        }

        public void setRegisterPhotoUrl(String registerPhotoUrl) {
            this.registerPhotoUrl = registerPhotoUrl;
        }

        public String getReprtcord() {
            return reprtcord;
        }

        public void setReprtcord(String reprtcord) {
            this.reprtcord = reprtcord;
        }

        public String getDetectOrderStatus() {
            return detectOrderStatus;
        }

        public void setDetectOrderStatus(String detectOrderStatus) {
            this.detectOrderStatus = detectOrderStatus;
        }

        public String getValuationUserName() {
            return valuationUserName;
        }

        public void setValuationUserName(String valuationUserName) {
            this.valuationUserName = valuationUserName;
        }

        public Integer getRejectStatus() {
            // Same null-to-0 mapping as getOpenReject; the stored field stays null.
            return rejectStatus == null ? 0 : rejectStatus;
        }

        public void setRejectStatus(Integer rejectStatus) {
            this.rejectStatus = rejectStatus;
        }

        public Integer getRejectCount() {
            return rejectCount;
        }

        public void setRejectCount(Integer rejectCount) {
            this.rejectCount = rejectCount;
        }

        public Integer getOnlyHaveVideo() {
            return onlyHaveVideo;
        }

        public void setOnlyHaveVideo(Integer onlyHaveVideo) {
            this.onlyHaveVideo = onlyHaveVideo;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to or removing from the result
         * changes this bean.
         */
        public List<GroupList> getGroupList() {
            return groupList;
        }

        public void setGroupList(List<GroupList> groupList) {
            this.groupList = groupList;
        }

        public List<FieldConfigListBean> getFieldConfigList() {
            return fieldConfigList;
        }

        public void setFieldConfigList(List<FieldConfigListBean> fieldConfigList) {
            this.fieldConfigList = fieldConfigList;
        }


        public List<FunctionConfigListBean> getFunctionConfigList() {
            return functionConfigList;
        }

        public void setFunctionConfigList(List<FunctionConfigListBean> functionConfigList) {
            this.functionConfigList = functionConfigList;
        }

        /**
         * functionValue is a primitive int, so it reads 0 when never set, and the String fields
         * start as "".
         */
        public static class FunctionConfigListBean implements Serializable{
            private String functionName = "";
            private String functionCode = "";//执行编码
            private int functionValue;
            public String licsenimg = "";
            private String photoUrl = "";//图片地址

            private java.lang.String descText = ""; //说明文字

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public int getFunctionValue() {
                return functionValue;
            }

            public void setFunctionValue(int functionValue) {
                this.functionValue = functionValue;
            }

            public String getLicsenimg() {
                return licsenimg;
            }

            public void setLicsenimg(String licsenimg) {
                this.licsenimg = licsenimg;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }

            public String getDescText() {
                return descText;
            }

            public void setDescText(String descText) {
                this.descText = descText;
            }
        }

        /**
         * Describes one form field: its name, code, current value, whether it must be filled, a
         * regex with a message, dictionary options, child entries and visibility flags. Four
         * getters (parent, uiControl, group, fieldValueDesc) replace null with "" and store it;
         * getFieldValue returns "" without storing.
         */
        public static class FieldConfigListBean implements Serializable {

            private String fieldName = "";
            private String fieldTip = "";
            private String fieldCode = "";
            private String fieldValue = "";
            public String fieldValueDesc = "";
            /**
             * Primitive, default 0 when the value is never set.
             */
            private int must;
            public String hint = "";//原因解释
            public int beedit = 0;//是否可编辑可点击的状态
            private String regexPattern = "";
            public String validateMessage = "";
            private String unit = "";
            public String uiControl = "";
            private String commDataType = "";
            /**
             * Declared as ArrayList rather than List, so setDictList needs an ArrayList argument.
             */
            private ArrayList<DictListBean> dictList = new ArrayList<>();
            private String group = "";

            /**
             * Reads photoName, which is declared further down; a method may refer to a field
             * declared later, and the field still starts as "".
             */
            public java.lang.String getPhotoName() {
                return photoName;
            }

            public void setPhotoName(java.lang.String photoName) {
                this.photoName = photoName;
            }

            /**
             * Starts as an empty list; each ChildListBean entry pairs a regex with a list of
             * strings.
             */
            private List<ChildListBean> childList = new ArrayList<>();
            private String parent = "";  //上级选项，字段名
            private Integer dataType;    //数据类型
            private Integer inputType;   //输入控件
            private Integer fieldFigure; //是否弹出图片
            /**
             * isVisible and errorIsVisible default to "0" and lineIsVisible to "1"; they are
             * Strings, so compare with equals, not ==.
             */
            private String isVisible = "0";
            private String errorIsVisible = "0";
            private String lineIsVisible = "1";
            private String photoUrl = "";//图片地址
            private String photoSmallUrl = "";//小图片地址
            private java.lang.String photoName = "";//默认图片名称

            public String getPhotoUrl() {
                return photoUrl;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }

            public String getPhotoSmallUrl() {
                return photoSmallUrl;
            }

            public void setPhotoSmallUrl(String photoSmallUrl) {
                this.photoSmallUrl = photoSmallUrl;
            }

            public String getLineIsVisible() {
                return lineIsVisible;
            }

            public void setLineIsVisible(String lineIsVisible) {
                this.lineIsVisible = lineIsVisible;
            }

            public String getErrorIsVisible() {
                return errorIsVisible;
            }

            public void setErrorIsVisible(String errorIsVisible) {
                this.errorIsVisible = errorIsVisible;
            }


            public String getIsVisible() {
                return isVisible;
            }

            public void setIsVisible(String isVisible) {
                this.isVisible = isVisible;
            }


            public String getParent() {
                // Writes "" back into the field, so after the first get the stored value is no
                // longer null.
                if (parent == null) {
                    parent = "";
                }
                return parent;
            }

            public void setParent(String parent) {
                this.parent = parent;
            }

            public List<ChildListBean> getChildList() {
                return childList;
            }

            public void setChildList(List<ChildListBean> childList) {
                this.childList = childList;
            }

            public String getHint() {
                return hint;
            }

            public void setHint(String hint) {
                this.hint = hint;
            }

            public int getBeedit() {
                return beedit;
            }

            public void setBeedit(int beedit) {
                this.beedit = beedit;
            }

            public Integer getDataType() {
                return dataType;
            }

            public void setDataType(Integer dataType) {
                this.dataType = dataType;
            }

            public Integer getFieldFigure() {
                return fieldFigure;
            }

            public void setFieldFigure(Integer fieldFigure) {
                this.fieldFigure = fieldFigure;
            }

            public Integer getInputType() {
                return inputType;
            }

            public void setInputType(Integer inputType) {
                this.inputType = inputType;
            }

            public String getUiControl() {
                // uiControl is a public field, so code that reads it directly can still see null
                // until this getter has run once.
                if (uiControl == null) {
                    uiControl = "";
                }
                return uiControl;
            }

            public void setUiControl(String uiControl) {
                this.uiControl = uiControl;
            }

            public String getGroup() {
                // Same write-back as getParent: a null group becomes "" in the field.
                if (group == null) {
                    group = "";
                }
                return group;
            }

            public void setGroup(String group) {
                this.group = group;
            }

            public String getFieldValueDesc() {
                // Public field like uiControl; a direct read sees null if setFieldValueDesc(null)
                // ran and this getter has not yet been called.
                if (fieldValueDesc == null) {
                    fieldValueDesc = "";
                }
                return fieldValueDesc;
            }

            public void setFieldValueDesc(String fieldValueDesc) {
                this.fieldValueDesc = fieldValueDesc;
            }

            public String getFieldName() {
                return fieldName;
            }

            public void setFieldName(String fieldName) {
                this.fieldName = fieldName;
            }

            public String getFieldTip() {
                return fieldTip;
            }

            public void setFieldTip(String fieldTip) {
                this.fieldTip = fieldTip;
            }

            public String getFieldCode() {
                return fieldCode;
            }

            public void setFieldCode(String fieldCode) {
                this.fieldCode = fieldCode;
            }

            public String getFieldValue() {
                // Unlike getParent or getGroup, this returns "" for null without storing it, so
                // the field stays null.
                return fieldValue == null ? "" : fieldValue;
            }

            public void setFieldValue(String fieldValue) {
                this.fieldValue = fieldValue;
            }

            public int getMust() {
                return must;
            }

            public void setMust(int must) {
                this.must = must;
            }

            public String getRegexPattern() {
                return regexPattern;
            }

            public void setRegexPattern(String regexPattern) {
                this.regexPattern = regexPattern;
            }

            public String getValidateMessage() {
                return validateMessage;
            }

            public void setValidateMessage(String validateMessage) {
                this.validateMessage = validateMessage;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getCommDataType() {
                return commDataType;
            }

            public void setCommDataType(String commDataType) {
                this.commDataType = commDataType;
            }

            public ArrayList<DictListBean> getDictList() {
                return dictList;
            }

            public void setDictList(ArrayList<DictListBean> dictList) {
                this.dictList = dictList;
            }

            /**
             * A regex pattern paired with a list of strings; both start empty ("" and an empty
             * list).
             */
            public static class ChildListBean implements Serializable{
                private String regexPattern = "";
                private List<String> child = new ArrayList<>();

                public String getRegexPattern() {
                    return regexPattern;
                }

                public void setRegexPattern(String regexPattern) {
                    this.regexPattern = regexPattern;
                }

                public List<String> getChild() {
                    return child;
                }

                public void setChild(List<String> child) {
                    this.child = child;
                }
            }

            /**
             * One dictionary option; selected is a public int that starts at 0 and can be changed
             * without a setter.
             */
            public static class DictListBean implements Serializable {

                public int selected = 0;
                private String fieldDictCode = "";
                private String fieldDictName = "";

                public String getFieldDictCode() {
                    return fieldDictCode;
                }

                public void setFieldDictCode(String fieldDictCode) {
                    this.fieldDictCode = fieldDictCode;
                }

                public String getFieldDictName() {
                    return fieldDictName;
                }

                public void setFieldDictName(String fieldDictName) {
                    this.fieldDictName = fieldDictName;
                }

            }
        }

        /**
         * A group name and id, both starting as "".
         */
        public static class GroupList implements Serializable {

            private String groupName = "";
            private String groupId = "";

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }
        }
    }
}
