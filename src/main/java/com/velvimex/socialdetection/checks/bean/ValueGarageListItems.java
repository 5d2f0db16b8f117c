/*
 * Holds one page of list results as a tree of serialisable beans: an outer envelope with a numeric
 * code and a message, a DataBean with paging counters, and a list of ListBean rows. Nothing here
 * computes, parses or checks a value. Callers fill the beans through setters or direct field
 * writes and read them back the same way. Most String fields of a row start as "" so that reads
 * return an empty string rather than null, and numeric fields start at zero.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope. A fresh instance has code 0, a null msg and no DataBean, so getData()
 * returns null until setData is called and callers must check for that before reading the page.
 */
public class ValueGarageListItems implements Serializable {

    /**
     * Defaults to 0, so a bean that was never filled also reads 0 and can't be told apart from one
     * that really stored 0.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One page of results. The counters pageBegin, pageSize, pageNumber, totalPage and totalRow
     * are stored exactly as given and are never checked against each other or against list.size().
     * Read each one as the value that was set, not as something derived from the others.
     */
    public static class DataBean implements Serializable{

        /**
         * Typed as Object and not initialised, so it is null until set, and callers must test its
         * runtime type before casting.
         */
        private Object paramsMap;
        private int pageBegin;
        private int pageSize;
        private int pageNumber;
        private int totalPage;
        private int totalRow;
        /**
         * Null until setList is called. getList hands back the same List reference, so changes
         * made through it show up in this bean. Because the field is declared as List, Java
         * serialization of the page works only if the concrete list and every ListBean in it are
         * serializable at runtime; otherwise writeObject throws NotSerializableException.
         */
        private List<ListBean> list;

        public Object getParamsMap() {
            return paramsMap;
        }

        public void setParamsMap(Object paramsMap) {
            this.paramsMap = paramsMap;
        }

        public int getPageBegin() {
            return pageBegin;
        }

        public void setPageBegin(int pageBegin) {
            this.pageBegin = pageBegin;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotalRow() {
            return totalRow;
        }

        public void setTotalRow(int totalRow) {
            this.totalRow = totalRow;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row of the list, with two kinds of field: public fields that have no accessors and
         * are read and written directly, and private fields reached only through the getter and
         * setter pairs below. Defaults make a fresh row read as empty rather than null for most
         * text. Strings start as "", feedBackCount starts as the text "0", ints and the double
         * start at zero, and the Object-typed fields start as the String "".
         */
        public static class ListBean implements Serializable{
            /**
             * 紧急状态
             */
            public int isUrgent = 0;
            /**
             * Public and without accessors, like isUrgent and the time and count fields that
             * follow, so code reads and writes it directly; it starts as "" rather than null.
             */
            public String checkModel = "";
            /**
             * 预计完成时间
             */
            public String predictedFinishTimeDocument = "";
            /**
             * 驳回时间
             */
            public String rejectTimeDocument = "";
            /**
             * 修改日期
             */
            public String updateTimeDocument = "";
            /**
             * 反馈数
             */
            public String feedBackCount = "0";
            /**
             * Each private field from here to loginMemberTel has a getter and setter pair below.
             * The exceptions are imgUrl, bookNo, rejectTime and createTimeDocument, which are
             * public and have no accessors.
             */
            private String evaluationNo = "";
            /**
             * An int code like otherService, evalStatus, dataSourceType, ifExistReport, optClient,
             * channel and reportType. All of them start at 0, so an unset value reads the same as
             * a stored 0.
             */
            private int serviceType;
            private String reportNo = "";
            private String orderNo = "";
            private String reportUrl = "";
            /**
             * The int and its String counterpart otherServiceStr are independent fields, and
             * setting one never updates the other.
             */
            private int otherService;
            private String otherServiceStr = "";
            private String registerLocation = "";
            private String manufacturerName = "";
            private String seriesName = "";
            private String modelName = "";
            /**
             * A double that starts at 0.0, so a row whose mileage was never set reads as zero.
             */
            private double mileage;
            private String rankDesc = "";
            private String rankLevel = "";
            private String color = "";
            private String registerTime = "";
            private String purpose = "";
            /**
             * Declared as Object but initialised to the String "". The setter accepts any Object,
             * so callers should test with instanceof before casting. While the default stands, a
             * cast to anything other than String throws ClassCastException.
             */
            private Object purposeStr = "";
            private int productYear;
            /**
             * Both prices are kept as text and nothing here parses them, so any comparison or
             * arithmetic must parse them first and handle the "" default, which is not a number.
             */
            private String evalPrice = "";
            private String evalMaxPrice = "";
            private int evalStatus;
            private int dataSourceType;
            private String evalTime = "";
            private int ifExistReport;
            private int userId;
            private String memberName = "";
            private String memberCode = "";
            private int optClient;
            private int channel;
            private String thirdMemberCode = "";
            /**
             * Not initialised, unlike its neighbours, so getModelId returns null rather than ""
             * until a value is set.
             */
            private String modelId;
            /**
             * Object-typed with a String default, the same as purposeStr: check the runtime type
             * before casting.
             */
            private Object registerLocationCode = "";
            private String maintenanceStatus = "";
            /**
             * The three name fields carOwnerName, evalMemberName and qaMemberName are Object-typed
             * and start as "". Whatever the setter stored comes back unchanged, so the type can
             * differ from row to row.
             */
            private Object carOwnerName = "";
            private Object evalMemberName = "";
            private Object qaMemberName = "";
            private String createTime = "";
            private int reportType;
            /**
             * The three snapshot ids and rejectReason are Object-typed as well, with "" as their
             * starting value.
             */
            private Object maintenanceSnapshotId = "";
            private Object violationSnapshotId = "";
            private Object insuranceSnapshotId = "";
            private Object rejectReason = "";
            /**
             * imgUrl, bookNo and rejectTime are public with no accessors and start as "".
             */
            public String imgUrl = "";
            public String bookNo = "";
            /**
             * rejectTime and rejectTimeDocument are separate fields, as are createTime and
             * createTimeDocument, and predictedFinishTime and predictedFinishTimeDocument. Nothing
             * here keeps either member of a pair in step with the other.
             */
            public String rejectTime = "";
            /**
             * The only public String in the row with no initialiser, so it starts null while the
             * others start as "" (or "0" for feedBackCount).
             */
            public String createTimeDocument;
            private String predictedFinishTime = "";
            private String jgbEvaluationStatus = "";
            private String vin = "";
            private String license = "";
            private String guidePrice = "";

            /**
             * Private with accessors like the fields above, defaulting to "".
             */
            private String loginMemberTel = "";

            /**
             * The accessors below only read or replace the field. None validates, trims or
             * converts, so passing null to a setter makes the matching getter return null despite
             * the "" default.
             */
            public String getEvaluationNo() {
                return evaluationNo;
            }

            public void setEvaluationNo(String evaluationNo) {
                this.evaluationNo = evaluationNo;
            }

            public int getServiceType() {
                return serviceType;
            }

            public void setServiceType(int serviceType) {
                this.serviceType = serviceType;
            }

            public String getReportNo() {
                return reportNo;
            }

            public void setReportNo(String reportNo) {
                this.reportNo = reportNo;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getReportUrl() {
                return reportUrl;
            }

            public void setReportUrl(String reportUrl) {
                this.reportUrl = reportUrl;
            }

            public int getOtherService() {
                return otherService;
            }

            public void setOtherService(int otherService) {
                this.otherService = otherService;
            }

            public String getOtherServiceStr() {
                return otherServiceStr;
            }

            public void setOtherServiceStr(String otherServiceStr) {
                this.otherServiceStr = otherServiceStr;
            }

            public String getRegisterLocation() {
                return registerLocation;
            }

            public void setRegisterLocation(String registerLocation) {
                this.registerLocation = registerLocation;
            }

            public String getManufacturerName() {
                return manufacturerName;
            }

            public void setManufacturerName(String manufacturerName) {
                this.manufacturerName = manufacturerName;
            }

            public String getSeriesName() {
                return seriesName;
            }

            public void setSeriesName(String seriesName) {
                this.seriesName = seriesName;
            }

            public String getModelName() {
                return modelName;
            }

            public void setModelName(String modelName) {
                this.modelName = modelName;
            }

            /**
             * Returns 0.0 both for an unset mileage and for a stored zero.
             */
            public double getMileage() {
                return mileage;
            }

            public void setMileage(double mileage) {
                this.mileage = mileage;
            }

            public String getRankDesc() {
                return rankDesc;
            }

            public void setRankDesc(String rankDesc) {
                this.rankDesc = rankDesc;
            }

            public String getRankLevel() {
                return rankLevel;
            }

            public void setRankLevel(String rankLevel) {
                this.rankLevel = rankLevel;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getRegisterTime() {
                return registerTime;
            }

            public void setRegisterTime(String registerTime) {
                this.registerTime = registerTime;
            }

            public String getPurpose() {
                return purpose;
            }

            public void setPurpose(String purpose) {
                this.purpose = purpose;
            }

            /**
             * Returns the stored Object unchanged, which is the String "" until setPurposeStr is
             * called.
             */
            public Object getPurposeStr() {
                return purposeStr;
            }

            public void setPurposeStr(Object purposeStr) {
                this.purposeStr = purposeStr;
            }

            public int getProductYear() {
                return productYear;
            }

            public void setProductYear(int productYear) {
                this.productYear = productYear;
            }

            public String getEvalPrice() {
                return evalPrice;
            }

            public void setEvalPrice(String evalPrice) {
                this.evalPrice = evalPrice;
            }

            public String getEvalMaxPrice() {
                return evalMaxPrice;
            }

            public void setEvalMaxPrice(String evalMaxPrice) {
                this.evalMaxPrice = evalMaxPrice;
            }

            public int getEvalStatus() {
                return evalStatus;
            }

            public void setEvalStatus(int evalStatus) {
                this.evalStatus = evalStatus;
            }

            public int getDataSourceType() {
                return dataSourceType;
            }

            public void setDataSourceType(int dataSourceType) {
                this.dataSourceType = dataSourceType;
            }

            public String getEvalTime() {
                return evalTime;
            }

            public void setEvalTime(String evalTime) {
                this.evalTime = evalTime;
            }

            public int getIfExistReport() {
                return ifExistReport;
            }

            public void setIfExistReport(int ifExistReport) {
                this.ifExistReport = ifExistReport;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getMemberName() {
                return memberName;
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }

            public String getMemberCode() {
                return memberCode;
            }

            public void setMemberCode(String memberCode) {
                this.memberCode = memberCode;
            }

            public int getOptClient() {
                return optClient;
            }

            public void setOptClient(int optClient) {
                this.optClient = optClient;
            }

            public int getChannel() {
                return channel;
            }

            public void setChannel(int channel) {
                this.channel = channel;
            }

            public String getThirdMemberCode() {
                return thirdMemberCode;
            }

            public void setThirdMemberCode(String thirdMemberCode) {
                this.thirdMemberCode = thirdMemberCode;
            }

            /**
             * Can return null, since modelId has no default.
             */
            public String getModelId() {
                return modelId;
            }

            public void setModelId(String modelId) {
                this.modelId = modelId;
            }

            /**
             * Returns Object, so callers choose the cast.
             */
            public Object getRegisterLocationCode() {
                return registerLocationCode;
            }

            public void setRegisterLocationCode(Object registerLocationCode) {
                this.registerLocationCode = registerLocationCode;
            }

            public String getMaintenanceStatus() {
                return maintenanceStatus;
            }

            public void setMaintenanceStatus(String maintenanceStatus) {
                this.maintenanceStatus = maintenanceStatus;
            }

            public Object getCarOwnerName() {
                return carOwnerName;
            }

            public void setCarOwnerName(Object carOwnerName) {
                this.carOwnerName = carOwnerName;
            }

            public Object getEvalMemberName() {
                return evalMemberName;
            }

            public void setEvalMemberName(Object evalMemberName) {
                this.evalMemberName = evalMemberName;
            }

            public Object getQaMemberName() {
                return qaMemberName;
            }

            public void setQaMemberName(Object qaMemberName) {
                this.qaMemberName = qaMemberName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getReportType() {
                return reportType;
            }

            public void setReportType(int reportType) {
                this.reportType = reportType;
            }

            public Object getMaintenanceSnapshotId() {
                return maintenanceSnapshotId;
            }

            public void setMaintenanceSnapshotId(Object maintenanceSnapshotId) {
                this.maintenanceSnapshotId = maintenanceSnapshotId;
            }

            public Object getViolationSnapshotId() {
                return violationSnapshotId;
            }

            public void setViolationSnapshotId(Object violationSnapshotId) {
                this.violationSnapshotId = violationSnapshotId;
            }

            public Object getInsuranceSnapshotId() {
                return insuranceSnapshotId;
            }

            public void setInsuranceSnapshotId(Object insuranceSnapshotId) {
                this.insuranceSnapshotId = insuranceSnapshotId;
            }

            public Object getRejectReason() {
                return rejectReason;
            }

            public void setRejectReason(Object rejectReason) {
                this.rejectReason = rejectReason;
            }

            public String getPredictedFinishTime() {
                return predictedFinishTime;
            }

            public void setPredictedFinishTime(String predictedFinishTime) {
                this.predictedFinishTime = predictedFinishTime;
            }

            public String getJgbEvaluationStatus() {
                return jgbEvaluationStatus;
            }

            public void setJgbEvaluationStatus(String jgbEvaluationStatus) {
                this.jgbEvaluationStatus = jgbEvaluationStatus;
            }

            public String getVin() {
                return vin;
            }

            public void setVin(String vin) {
                this.vin = vin;
            }

            public String getLicense() {
                return license;
            }

            public void setLicense(String license) {
                this.license = license;
            }

            public String getGuidePrice() {
                return guidePrice;
            }

            public void setGuidePrice(String guidePrice) {
                this.guidePrice = guidePrice;
            }

            public String getLoginMemberTel() {
                return loginMemberTel;
            }

            public void setLoginMemberTel(String loginMemberTel) {
                this.loginMemberTel = loginMemberTel;
            }

        }
    }
}
