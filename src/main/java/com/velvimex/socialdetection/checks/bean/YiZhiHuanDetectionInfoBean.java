/*
 * Plain serializable data holder for one vehicle's inspection intake details: identifiers,
 * registration and owner details, location codes and names, document flags, dealer and inspector
 * codes, insurance and inspection expiry, and model, mileage, colour and licence-photo fields.
 * Every field is a String with a matching getter and setter that store and return the value
 * unchanged, with no parsing, validation or copying. Formats for dates, flags and numbers are
 * therefore whatever the caller puts in. Most fields start null; sLongName and userMemberCode
 * start as empty strings.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class YiZhiHuanDetectionInfoBean implements Serializable {
    private String carID;                             // 一致性唯一标识
    private String modelCode;                         // 车型编码

    /**
     * Registration, expiry and factory dates are all kept as text, so comparing or sorting them
     * needs parsing by the caller; this class accepts any string, including null.
     */
    private String carRegDate;                        // 初次领牌日期
    private String carOwerName;                       // 车主姓名
    private String carOwerPhoneNo;                    // 车主手机号
    /**
     * Each location is held twice, as a code and as a readable name, and the setters keep the two
     * independent, so nothing here stops a province code and a province name from disagreeing.
     */
    private String carLocationProvinceCode;           // 省级地区编码
    private String carLocationCityCode;               // 市级地区编码
    private String carLocationCity;                   // 所在城市 地址
    private String carLocationProvince;               // 所在省份 地址
    private String vin;                               // 车架号
    private String license;                           // 车牌号
    private String licenseModel;                      // 牌照类型
    private String purpose;                           // 用途
    /**
     * The three document flags are Strings rather than booleans, so null, an empty string and any
     * other text all pass through untouched; callers decide which values mean yes.
     */
    private String isInvoice;                         // 是否有购买发票
    private String isTransferTicket;                  // 是否有过户票
    private String isCarTicket;                       // 是否有车船税纳税信息
    private String uid;

    private String sCarSourceID;                      // 车商源车Id
    /**
     * Starts as an empty string instead of null, so getsLongName returns "" on a fresh object;
     * setsLongName(null) still stores null, since the setter does no check.
     */
    private String sLongName="";                      // 车商名称
    /**
     * Same empty-string default as sLongName, giving getUserMemberCode a non-null result until a
     * caller explicitly stores null.
     */
    private String userMemberCode="";                 // 检测员code

    private String insureExpired;                     // 交强险到期时间
    private String inspectionDate;                    // 年检到期时间


    private String sourceChannelId;                   //来源渠道
    private String modelId;                           //详细配型
    private String modelName;                         //详细配型名称
    /**
     * Mileage is text, not a number, so a value like "12.5" or one with units is stored as given,
     * and any arithmetic needs the caller to parse it first.
     */
    private String mileage;                           //表显里程
    private String factoryDate;                       //生产日期（年、月）
    private String lisenceUrl;                        //行驶证照片
    private String bodyColor;                         //车身颜色名称
    /**
     * Colour is kept both as a name and as an id, set separately, so changing one leaves the other
     * as it was.
     */
    private String bodyColorId;                       //车身颜色id
    /**
     * Every accessor below is a direct read or write of the matching field with no side effects,
     * so the order of set calls does not matter.
     */
    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getCarRegDate() {
        return carRegDate;
    }

    public void setCarRegDate(String carRegDate) {
        this.carRegDate = carRegDate;
    }

    public String getCarOwerName() {
        return carOwerName;
    }

    public void setCarOwerName(String carOwerName) {
        this.carOwerName = carOwerName;
    }

    public String getCarOwerPhoneNo() {
        return carOwerPhoneNo;
    }

    public void setCarOwerPhoneNo(String carOwerPhoneNo) {
        this.carOwerPhoneNo = carOwerPhoneNo;
    }

    public String getCarLocationProvinceCode() {
        return carLocationProvinceCode;
    }

    public void setCarLocationProvinceCode(String carLocationProvinceCode) {
        this.carLocationProvinceCode = carLocationProvinceCode;
    }

    public String getCarLocationCityCode() {
        return carLocationCityCode;
    }

    public void setCarLocationCityCode(String carLocationCityCode) {
        this.carLocationCityCode = carLocationCityCode;
    }

    public String getCarLocationCity() {
        return carLocationCity;
    }

    public void setCarLocationCity(String carLocationCity) {
        this.carLocationCity = carLocationCity;
    }

    public String getCarLocationProvince() {
        return carLocationProvince;
    }

    public void setCarLocationProvince(String carLocationProvince) {
        this.carLocationProvince = carLocationProvince;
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

    public String getLicenseModel() {
        return licenseModel;
    }

    public void setLicenseModel(String licenseModel) {
        this.licenseModel = licenseModel;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(String isInvoice) {
        this.isInvoice = isInvoice;
    }

    public String getIsTransferTicket() {
        return isTransferTicket;
    }

    public void setIsTransferTicket(String isTransferTicket) {
        this.isTransferTicket = isTransferTicket;
    }

    public String getIsCarTicket() {
        return isCarTicket;
    }

    public void setIsCarTicket(String isCarTicket) {
        this.isCarTicket = isCarTicket;
    }

    /**
     * The accessor names keep the field's leading lowercase s, giving getsCarSourceID and
     * setsCarSourceID rather than getSCarSourceID; any code that calls them must use this exact
     * spelling.
     */
    public String getsCarSourceID() {
        return sCarSourceID;
    }

    public void setsCarSourceID(String sCarSourceID) {
        this.sCarSourceID = sCarSourceID;
    }

    public String getsLongName() {
        return sLongName;
    }

    public void setsLongName(String sLongName) {
        this.sLongName = sLongName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserMemberCode() {
        return userMemberCode;
    }

    public void setUserMemberCode(String userMemberCode) {
        this.userMemberCode = userMemberCode;
    }

    public String getInsureExpired() {
        return insureExpired;
    }

    public void setInsureExpired(String insureExpired) {
        this.insureExpired = insureExpired;
    }

    public String getInspectionDate() {
        return inspectionDate;
    }

    public void setInspectionDate(String inspectionDate) {
        this.inspectionDate = inspectionDate;
    }

    public String getSourceChannelId() {
        return sourceChannelId;
    }

    public void setSourceChannelId(String sourceChannelId) {
        this.sourceChannelId = sourceChannelId;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getFactoryDate() {
        return factoryDate;
    }

    public void setFactoryDate(String factoryDate) {
        this.factoryDate = factoryDate;
    }

    public String getLisenceUrl() {
        return lisenceUrl;
    }

    public void setLisenceUrl(String lisenceUrl) {
        this.lisenceUrl = lisenceUrl;
    }

    public String getBodyColor() {
        return bodyColor;
    }

    public void setBodyColor(String bodyColor) {
        this.bodyColor = bodyColor;
    }

    public String getBodyColorId() {
        return bodyColorId;
    }

    public void setBodyColorId(String bodyColorId) {
        this.bodyColorId = bodyColorId;
    }
}
