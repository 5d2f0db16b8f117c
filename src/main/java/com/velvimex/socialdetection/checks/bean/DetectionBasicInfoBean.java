/*
 * Holds the basic record of a vehicle detection as plain strings: vehicle identity, owner contact,
 * location codes and names, dates, document flags and source identifiers. Most setters store a
 * value only when it is non-empty and is not the text "null" in any letter case. Blank or "null"
 * input therefore leaves the earlier value in place rather than clearing it. Five setters store
 * whatever they receive, including null: checkType, externalParams and the three document flags.
 * Every field starts as null except sLongName and userMemberCode, which start as the empty string.
 */
package com.velvimex.socialdetection.checks.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Implements Serializable with no custom hooks, so default Java serialization writes every String
 * field as it stands; the only constructor is the empty no-argument one declared below.
 */
public class DetectionBasicInfoBean implements Serializable {
    /**
     * Unlike most fields here, its setter stores the argument unchanged, so null, "" or "null" all
     * replace the current value.
     */
    private String checkType;

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    /**
     * These three are set only through filtering setters further down; until one of those receives
     * a usable value, their getters return null.
     */
    private String inspectionDate;
    private String transferNum;
    private String sourceChannelId;
    private String carTypeID;//车辆类型ID编号
    private String carType;//车辆类型名称
    private String carMileage;//表显里程

    public String getCarMileage() {
        return carMileage;
    }

    public void setCarMileage(String carMileage) {
        // TextUtils.isEmpty is true for null and for "", so null, "", "null", "NULL" and "Null"
        // are all dropped. For example, setCarMileage("12000") followed by setCarMileage("null")
        // leaves carMileage at "12000". The same check repeats in most setters below.
        if (!TextUtils.isEmpty(carMileage) && !carMileage.equalsIgnoreCase("null"))
            this.carMileage = carMileage;
    }

    public String getOutFactoryDate() {
        return outFactoryDate;
    }

    public void setOutFactoryDate(String outFactoryDate) {
        if (!TextUtils.isEmpty(outFactoryDate) && !outFactoryDate.equalsIgnoreCase("null"))
            this.outFactoryDate = outFactoryDate;
    }

    /**
     * Kept separate from factoryDate below, which carries the same label; each has its own getter
     * and setter, and neither updates the other.
     */
    private String outFactoryDate;//出厂日期
    private String externalParams;//检测扩展类

    public String getExternalParams() {
        return externalParams;
    }

    /**
     * Stores the argument as is, with no empty or "null" filtering, so this field can be cleared
     * by passing null.
     */
    public void setExternalParams(String externalParams) {
        this.externalParams = externalParams;
    }

    public String getBodyColorId() {
        return bodyColorId;
    }

    public void setBodyColorId(String bodyColorId) {
        if (!TextUtils.isEmpty(bodyColorId) && !bodyColorId.equalsIgnoreCase("null"))
            this.bodyColorId = bodyColorId;
    }

    public String getBodyColor() {
        return bodyColor;
    }

    public void setBodyColor(String bodyColor) {
        if (!TextUtils.isEmpty(bodyColor) && !bodyColor.equalsIgnoreCase("null"))
            this.bodyColor = bodyColor;
    }

    public String getCarRegDate() {
        return carRegDate;
    }

    public void setCarRegDate(String carRegDate) {
        if (!TextUtils.isEmpty(carRegDate) && !carRegDate.equalsIgnoreCase("null"))
            this.carRegDate = carRegDate;
    }

    public String getLicensePhotoCode() {
        return licensePhotoCode;
    }

    public void setLicensePhotoCode(String licensePhotoCode) {
        if (!TextUtils.isEmpty(licensePhotoCode) && !licensePhotoCode.equalsIgnoreCase("null"))
            this.licensePhotoCode = licensePhotoCode;
    }

    public String getLicensePhotoPath() {
        return licensePhotoPath;
    }

    public void setLicensePhotoPath(String licensePhotoPath) {
        if (!TextUtils.isEmpty(licensePhotoPath) && !licensePhotoPath.equalsIgnoreCase("null"))
            this.licensePhotoPath = licensePhotoPath;
    }

    public String getCarOwerName() {
        return carOwerName;
    }

    public void setCarOwerName(String carOwerName) {
        if (!TextUtils.isEmpty(carOwerName) && !carOwerName.equalsIgnoreCase("null"))
            this.carOwerName = carOwerName;
    }

    public String getCarOwerPhoneNo() {
        return carOwerPhoneNo;
    }

    public void setCarOwerPhoneNo(String carOwerPhoneNo) {
        if (!TextUtils.isEmpty(carOwerPhoneNo) && !carOwerPhoneNo.equalsIgnoreCase("null"))
            this.carOwerPhoneNo = carOwerPhoneNo;
    }

    public String getCarLocationProvinceCode() {
        return CarLocationProvinceCode;
    }

    /**
     * The parameter differs from the capitalized field only in the case of its first letter, and
     * Java treats them as distinct names, so the bare assignment target is the field.
     */
    public void setCarLocationProvinceCode(String carLocationProvinceCode) {
        if (!TextUtils.isEmpty(carLocationProvinceCode) && !carLocationProvinceCode.equalsIgnoreCase("null"))
            CarLocationProvinceCode = carLocationProvinceCode;
    }

    public String getCarLocationProvince() {
        return CarLocationProvince;
    }

    public void setCarLocationProvince(String carLocationProvince) {
        if (!TextUtils.isEmpty(carLocationProvince) && !carLocationProvince.equalsIgnoreCase("null"))
            CarLocationProvince = carLocationProvince;
    }

    public String getCarLocationCityCode() {
        return CarLocationCityCode;
    }

    public void setCarLocationCityCode(String carLocationCityCode) {
        if (!TextUtils.isEmpty(carLocationCityCode) && !carLocationCityCode.equalsIgnoreCase("null"))
            CarLocationCityCode = carLocationCityCode;
    }

    public String getCarLocationCity() {
        return CarLocationCity;
    }

    public void setCarLocationCity(String carLocationCity) {
        if (!TextUtils.isEmpty(carLocationCity) && !carLocationCity.equalsIgnoreCase("null"))
            CarLocationCity = carLocationCity;
    }

    private String carOwerName;
    private String carOwerPhoneNo;
    /**
     * These four names start with a capital letter, while their accessors give bean property names
     * starting in lower case. Field-based mapping and accessor-based mapping therefore see
     * different spellings of the same value.
     */
    private String CarLocationProvinceCode;
    private String CarLocationProvince;
    private String CarLocationCityCode;
    private String CarLocationCity;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        // Only emptiness and the literal text null are rejected; whitespace-only input such as " "
        // passes TextUtils.isEmpty and is stored.
        if (!TextUtils.isEmpty(vin) && !vin.equalsIgnoreCase("null"))
            this.vin = vin;
    }

    private String vin;//车辆VIN

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        if (!TextUtils.isEmpty(license) && !license.equalsIgnoreCase("null"))
            this.license = license;
    }

    private String license;//车牌号

    public String getLicenseModel() {
        return licenseModel;
    }

    public void setLicenseModel(String licenseModel) {
        if (!TextUtils.isEmpty(licenseModel) && !licenseModel.equalsIgnoreCase("null"))
            this.licenseModel = licenseModel;
    }

    private String licenseModel; //车辆行驶证型号

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        if (!TextUtils.isEmpty(engineNo) && !engineNo.equalsIgnoreCase("null"))
            this.engineNo = engineNo;
    }

    private String engineNo;//发动机号


    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        if (!TextUtils.isEmpty(purpose) && !purpose.equalsIgnoreCase("null"))
            this.purpose = purpose;
    }

    private String purpose;//使用性质

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        if (!TextUtils.isEmpty(reportCode) && !reportCode.equalsIgnoreCase("null"))
            this.reportCode = reportCode;
    }

    private String reportCode;//报告编号

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        if (!TextUtils.isEmpty(createDate) && !createDate.equalsIgnoreCase("null"))
            this.createDate = createDate;
    }

    private String createDate;//创建时间
    private String homePicture;//车源展示图
    private String followPeopleId;//车管人员编号
    private String followPeopleName;//车管人员名称
    private String bodyColorId;//车身颜色id
    private String bodyColor;//车身颜色
    private String carRegDate;//注册日期
    private String licensePhotoCode;//车牌归属地编号
    private String licensePhotoPath;//省市地区

    /**
     * Leaves every field at its declared default; values arrive only through the setters, most of
     * which skip blank input.
     */
    public DetectionBasicInfoBean() {

    }

    public String getHomePicture() {
        return homePicture;
    }

    public void setHomePicture(String homePicture) {
        if (!TextUtils.isEmpty(homePicture) && !homePicture.equalsIgnoreCase("null"))
            this.homePicture = homePicture;
    }

    public String getFollowPeopleId() {
        return followPeopleId;
    }

    public void setFollowPeopleId(String followPeopleId) {
        if (!TextUtils.isEmpty(followPeopleId) && !followPeopleId.equalsIgnoreCase("null"))
            this.followPeopleId = followPeopleId;
    }

    public String getFollowPeopleName() {
        return followPeopleName;
    }

    public void setFollowPeopleName(String followPeopleName) {
        if (!TextUtils.isEmpty(followPeopleName) && !followPeopleName.equalsIgnoreCase("null"))
            this.followPeopleName = followPeopleName;
    }

    public String getIsInvoice() {
        return isInvoice;
    }

    /**
     * The three document flags are stored without the empty or "null" check, so passing null or ""
     * overwrites an earlier value.
     */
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

    public String getsCarSourceID() {
        return sCarSourceID;
    }

    public void setsCarSourceID(String sCarSourceID) {
        if (!TextUtils.isEmpty(sCarSourceID) && !sCarSourceID.equalsIgnoreCase("null"))
            this.sCarSourceID = sCarSourceID;
    }

    public String getsLongName() {
        return sLongName;
    }

    public void setsLongName(String sLongName) {
        if (!TextUtils.isEmpty(sLongName) && !sLongName.equalsIgnoreCase("null"))
            this.sLongName = sLongName;
    }

    /**
     * Held as strings rather than booleans; nothing in this class checks which values they take.
     */
    private String isInvoice;//是否有发票
    private String isTransferTicket;//是否有过户票
    private String isCarTicket;//是否有车辆购置税票

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        if (!TextUtils.isEmpty(uid) && !uid.equalsIgnoreCase("null"))
            this.uid = uid;
    }

    private String sCarSourceID;//车源编号
    /**
     * Starts as "" rather than null, and the setter only assigns non-empty text, so through the
     * setter this field can never become null or empty.
     */
    private String sLongName = "";//车源名称
    private String uid;
    /**
     * Follows the same pattern as sLongName: it starts as "", and the filtered setter keeps it
     * from ever becoming null or empty, so getUserMemberCode needs no null check by callers.
     */
    private String userMemberCode = "";

    public String getUserMemberCode() {
        return userMemberCode;
    }

    public void setUserMemberCode(String userMemberCode) {
        if (!TextUtils.isEmpty(userMemberCode) && !userMemberCode.equalsIgnoreCase("null"))
            this.userMemberCode = userMemberCode;
    }

    public String getFactoryDate() {
        return factoryDate;
    }

    public void setFactoryDate(String factoryDate) {
        if (!TextUtils.isEmpty(factoryDate) && !factoryDate.equalsIgnoreCase("null"))
            this.factoryDate = factoryDate;
    }

    private String factoryDate;//出厂日期

    public String getInsureExpired() {
        return insureExpired;
    }

    public void setInsureExpired(String insureExpired) {
        if (!TextUtils.isEmpty(insureExpired) && !insureExpired.equalsIgnoreCase("null"))
            this.insureExpired = insureExpired;
    }

    private String insureExpired;//保险到期

    public String getInspectionDate() {
        return inspectionDate;
    }

    public void setInspectionDate(String inspectionDate) {
        if (!TextUtils.isEmpty(inspectionDate) && !inspectionDate.equalsIgnoreCase("null"))
            this.inspectionDate = inspectionDate;
    }


    public String getTransferNum() {
        return transferNum;
    }

    public void setTransferNum(String transferNum) {
        if (!TextUtils.isEmpty(transferNum) && !transferNum.equalsIgnoreCase("null"))
            this.transferNum = transferNum;
    }

    public String getSourceChannelId() {
        return sourceChannelId;
    }

    public void setSourceChannelId(String sourceChannelId) {
        if (!TextUtils.isEmpty(sourceChannelId) && !sourceChannelId.equalsIgnoreCase("null"))
            this.sourceChannelId = sourceChannelId;
    }


    public String getCarTypeID() {
        return carTypeID;
    }

    public void setCarTypeID(String carTypeID) {
        if (!TextUtils.isEmpty(carTypeID) && !carTypeID.equalsIgnoreCase("null"))
            this.carTypeID = carTypeID;

    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        if (!TextUtils.isEmpty(carType) && !carType.equalsIgnoreCase("null"))
            this.carType = carType;
    }

}
