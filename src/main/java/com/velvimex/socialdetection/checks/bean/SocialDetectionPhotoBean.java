/*
 * Holds a serializable result extending NewBaseBean whose DataBean payload gathers functions, fast
 * grades, labels, four lists of points sharing one point type, several remark strings, a preview
 * flag, and optional urgent and reject details. The lists and most remark fields are public and
 * also have getters and setters, so both paths reach the same objects. needPreview turns the
 * integer preview flag into a boolean, and getHasUrgent stores 0 over a null value. No call order
 * is needed; nothing here links one value to another.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SocialDetectionPhotoBean extends NewBaseBean implements Serializable {

    /**
     * Null until setData runs; callers must check before reading the payload.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * List fields start as empty ArrayLists and are public, so callers may read, append to or
     * replace them directly as well as through the setters.
     */
    public static class DataBean implements Serializable {
        public ArrayList<FunctionsBean> functions = new ArrayList<>(); //功能集合
        public ArrayList<FastGradesBean> fastGrades = new ArrayList<>();
        /**
         * Elements are GetConflictReportLableResponse.DataBean instances, a type from another
         * class reused here as-is.
         */
        public ArrayList<GetConflictReportLableResponse.DataBean> labels = new ArrayList<>(); //纠纷类型集合
        /**
         * All four point lists hold the same AccidentPointInfosBean type, so one entry could be
         * placed in more than one list; nothing here keeps them apart.
         */
        public ArrayList<AccidentPointInfosBean> accidentPointInfos = new ArrayList<>();
        public ArrayList<AccidentPointInfosBean> aroundPointInfos = new ArrayList<>(); //外观点位
        public ArrayList<AccidentPointInfosBean> appearancePointInfos = new ArrayList<>(); //外观点位
        public ArrayList<AccidentPointInfosBean> innerPointInfos = new ArrayList<>(); //内饰点位
        /**
         * previewUrl and preview have no defaults; preview is a primitive int, so it reads 0 when
         * never set.
         */
        private String previewUrl;
        private int preview;
        public int photoLabelForAround; //是否是外观纠纷
        public int photoLabelForAroundNum; //外观纠纷点位数量
        /**
         * These remark Strings, along with ecuDataUrl, ecuData and carRemark, have no initializer
         * and stay null until set.
         */
        public String workConditionRemark;
        public String procedureRemark;
        public String carWorkConditionRemark;
        public String carProcedureRemark;
        public String carConditionRemark;
        public String ecuDataUrl;//标定数据路径
        public String ecuData;//标定数据
        public String carRemark;
        /**
         * Primitive with an explicit 0 default.
         */
        private int aroundMixed = 0;

        public int getAroundMixed() {
            return aroundMixed;
        }

        public void setAroundMixed(int aroundMixed) {
            this.aroundMixed = aroundMixed;
        }

        public boolean needPreview() {
            // True only when preview is exactly 1: 0 gives false, and so does 2 or -1; no getter
            // returns the raw int.
            return preview == 1;
        }

        public void setPreview(int preview) {
            this.preview = preview;
        }

        //一键报警数据
        public UrgentInfoBean urgentInfo;
        //驳回信息
        public RejectInfoBean rejectInfo;

        public RejectInfoBean getRejectInfo() {
            return rejectInfo;
        }

        public void setRejectInfo(RejectInfoBean rejectInfo) {
            this.rejectInfo = rejectInfo;
        }

        public UrgentInfoBean getUrgentInfo() {
            return urgentInfo;
        }

        public void setUrgentInfo(UrgentInfoBean urgentInfo) {
            this.urgentInfo = urgentInfo;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public int getPhotoLabelForAround() {
            return photoLabelForAround;
        }

        public void setPhotoLabelForAround(int photoLabelForAround) {
            this.photoLabelForAround = photoLabelForAround;
        }

        public int getPhotoLabelForAroundNum() {
            return photoLabelForAroundNum;
        }

        public void setPhotoLabelForAroundNum(int photoLabelForAroundNum) {
            this.photoLabelForAroundNum = photoLabelForAroundNum;
        }

        public String getWorkConditionRemark() {
            return workConditionRemark;
        }

        public void setWorkConditionRemark(String workConditionRemark) {
            this.workConditionRemark = workConditionRemark;
        }

        public String getProcedureRemark() {
            return procedureRemark;
        }

        public void setProcedureRemark(String procedureRemark) {
            this.procedureRemark = procedureRemark;
        }

        public String getCarWorkConditionRemark() {
            return carWorkConditionRemark;
        }

        public void setCarWorkConditionRemark(String carWorkConditionRemark) {
            this.carWorkConditionRemark = carWorkConditionRemark;
        }

        public String getCarProcedureRemark() {
            return carProcedureRemark;
        }

        public void setCarProcedureRemark(String carProcedureRemark) {
            this.carProcedureRemark = carProcedureRemark;
        }

        public String getCarConditionRemark() {
            return carConditionRemark;
        }

        public void setCarConditionRemark(String carConditionRemark) {
            this.carConditionRemark = carConditionRemark;
        }


        public ArrayList<AccidentPointInfosBean> getAroundPointInfos() {
            return aroundPointInfos;
        }

        public void setAroundPointInfos(ArrayList<AccidentPointInfosBean> aroundPointInfos) {
            this.aroundPointInfos = aroundPointInfos;
        }

        public ArrayList<AccidentPointInfosBean> getAppearancePointInfos() {
            return appearancePointInfos;
        }

        public void setAppearancePointInfos(ArrayList<AccidentPointInfosBean> appearancePointInfos) {
            this.appearancePointInfos = appearancePointInfos;
        }

        public ArrayList<AccidentPointInfosBean> getInnerPointInfos() {
            return innerPointInfos;
        }

        public void setInnerPointInfos(ArrayList<AccidentPointInfosBean> innerPointInfos) {
            this.innerPointInfos = innerPointInfos;
        }

        public ArrayList<FunctionsBean> getFunctions() {
            return functions;
        }

        public void setFunctions(ArrayList<FunctionsBean> functions) {
            this.functions = functions;
        }

        public ArrayList<FastGradesBean> getFastGrades() {
            return fastGrades;
        }

        public void setFastGrades(ArrayList<FastGradesBean> fastGrades) {
            this.fastGrades = fastGrades;
        }

        public ArrayList<GetConflictReportLableResponse.DataBean> getLabels() {
            return labels;
        }

        public void setLabels(ArrayList<GetConflictReportLableResponse.DataBean> labels) {
            this.labels = labels;
        }

        public ArrayList<AccidentPointInfosBean> getAccidentPointInfos() {
            return accidentPointInfos;
        }

        public void setAccidentPointInfos(ArrayList<AccidentPointInfosBean> accidentPointInfos) {
            this.accidentPointInfos = accidentPointInfos;
        }

        public String getEcuDataUrl() {
            return ecuDataUrl;
        }

        public void setEcuDataUrl(String ecuDataUrl) {
            this.ecuDataUrl = ecuDataUrl;
        }

        public String getEcuData() {
            return ecuData;
        }

        public void setEcuData(String ecuData) {
            this.ecuData = ecuData;
        }

        public String getCarRemark() {
            return carRemark;
        }

        public void setCarRemark(String carRemark) {
            this.carRemark = carRemark;
        }

        /**
         * One point with a code and float coordinates (0.0 when unset). finishedStatus and
         * pointStatus start at 0, while sort and messageCount have no default and may be null. The
         * boolean finished and the Integer finishedStatus are separate fields; nothing here
         * derives one from the other.
         */
        public static class AccidentPointInfosBean implements Serializable {
            private String pointCode;  //点位编码
            private float axisX;   //横坐标
            private float axisY;   //纵坐标
            private Integer finishedStatus = 0; // 点位完成状态
            private Integer pointStatus = 0; // 点位严重程度状态
            private String imagePath;
            private Integer sort;
            private boolean finished;
            private Integer messageCount;

            public Integer getFinishedStatus() {
                return finishedStatus;
            }

            public void setFinishedStatus(Integer finishedStatus) {
                this.finishedStatus = finishedStatus;
            }

            public Integer getPointStatus() {
                return pointStatus;
            }

            public void setPointStatus(Integer pointStatus) {
                this.pointStatus = pointStatus;
            }

            public String getPointCode() {
                return pointCode;
            }

            public void setPointCode(String pointCode) {
                this.pointCode = pointCode;
            }

            public float getAxisX() {
                return axisX;
            }

            public void setAxisX(float axisX) {
                this.axisX = axisX;
            }

            public float getAxisY() {
                return axisY;
            }

            public void setAxisY(float axisY) {
                this.axisY = axisY;
            }

            public String getImagePath() {
                return imagePath;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }

            public Integer getSort() {
                return sort;
            }

            public void setSort(Integer sort) {
                this.sort = sort;
            }

            public boolean isFinished() {
                return finished;
            }

            public void setFinished(boolean finished) {
                this.finished = finished;
            }

            public Integer getMessageCount() {
                return messageCount;
            }

            public void setMessageCount(Integer messageCount) {
                this.messageCount = messageCount;
            }
        }

        //一键报警数据
        public static class UrgentInfoBean implements Serializable {
            /**
             * urgentCount and urgentDesc have no defaults and their getters return them unchanged,
             * so they may be null.
             */
            private Integer hasUrgent;  //是否已报警
            private Integer urgentCount; //报警数量
            private String urgentDesc;   //报警描述

            public Integer getHasUrgent() {
                // Stores 0 into the field, so after the first call hasUrgent is never null unless
                // setHasUrgent(null) runs again.
                if (hasUrgent == null) {
                    hasUrgent = 0;
                }
                return hasUrgent;
            }

            public void setHasUrgent(Integer hasUrgent) {
                this.hasUrgent = hasUrgent;
            }

            public Integer getUrgentCount() {
                return urgentCount;
            }

            public void setUrgentCount(Integer urgentCount) {
                this.urgentCount = urgentCount;
            }

            public String getUrgentDesc() {
                return urgentDesc;
            }

            public void setUrgentDesc(String urgentDesc) {
                this.urgentDesc = urgentDesc;
            }
        }

        //驳回信息
        public static class RejectInfoBean implements Serializable {
            /**
             * All four fields have no default and their getters return them as stored, so each may
             * be null.
             */
            private Integer rejectStatus;  //是否已驳回
            private Integer rejectShowType;   //驳回类型

            private String rejectSuggest;//驳回建议
            private String rejectRemark;//驳回原因

            public Integer getRejectStatus() {
                return rejectStatus;
            }

            public void setRejectStatus(Integer rejectStatus) {
                this.rejectStatus = rejectStatus;
            }

            public Integer getRejectShowType() {
                return rejectShowType;
            }

            public void setRejectShowType(Integer rejectShowType) {
                this.rejectShowType = rejectShowType;
            }

            public String getRejectSuggest() {
                return rejectSuggest;
            }

            public void setRejectSuggest(String rejectSuggest) {
                this.rejectSuggest = rejectSuggest;
            }

            public String getRejectRemark() {
                return rejectRemark;
            }

            public void setRejectRemark(String rejectRemark) {
                this.rejectRemark = rejectRemark;
            }
        }

        /**
         * tagValue is an Integer with no default, so it may be null; unbox only after a null
         * check.
         */
        public static class FastGradesBean implements Serializable {
            private String tagName;
            private String tagCode;
            private Integer tagValue;

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public String getTagCode() {
                return tagCode;
            }

            public void setTagCode(String tagCode) {
                this.tagCode = tagCode;
            }

            public Integer getTagValue() {
                return tagValue;
            }

            public void setTagValue(Integer tagValue) {
                this.tagValue = tagValue;
            }
        }

        /**
         * Unlike FunctionConfigListBean, whose functionValue is an int, functionValue here is an
         * Integer and may be null. finishedStatus starts at 0 and is stored apart from the boolean
         * finished.
         */
        public static class FunctionsBean implements Serializable {
            private String functionCode; //功能标识码
            private String functionName; //功能描述名称
            private Integer functionValue; //功能值
            private Integer messageCount; //消息数量
            private boolean finished;
            private Integer finishedStatus = 0; // 功能完成状态

            public Integer getFinishedStatus() {
                return finishedStatus;
            }

            public void setFinishedStatus(Integer finishedStatus) {
                this.finishedStatus = finishedStatus;
            }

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

            public Integer getFunctionValue() {
                return functionValue;
            }

            public void setFunctionValue(Integer functionValue) {
                this.functionValue = functionValue;
            }

            public Integer getMessageCount() {
                return messageCount;
            }

            public void setMessageCount(Integer messageCount) {
                this.messageCount = messageCount;
            }

            public boolean isFinished() {
                return finished;
            }

            public void setFinished(boolean finished) {
                this.finished = finished;
            }
        }
    }
}
