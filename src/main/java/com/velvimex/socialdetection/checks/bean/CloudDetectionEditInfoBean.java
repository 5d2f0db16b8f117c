/*
 * Holds a parsed JSON response as a tree of plain objects. The outer bean keeps one DataBean read
 * from the "data" key. DataBean carries vehicle and report fields plus one ReportImageInfoBean,
 * which holds a list of ListBean categories, each holding a list of ImageInfosBean entries. Every
 * class only stores and returns values and never validates, converts or links fields, so any rule
 * about them lives in the code that fills or reads the tree. When read with Gson, JSON keys bind
 * to field names, so those names are the wire format. Every level implements Serializable, so the
 * whole tree can be written with Java serialization.
 */
package com.velvimex.socialdetection.checks.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The only state is dataX. A response with no "data" key, or with "data": null, leaves dataX null,
 * so callers must check getDataX() before reading it.
 */
public class CloudDetectionEditInfoBean implements Serializable {

    @SerializedName("data")
    private DataBean dataX;

    /**
     * Returns the stored DataBean itself, so edits made through it change this bean's state.
     */
    public DataBean getDataX() {
        return dataX;
    }

    public void setDataX(DataBean dataX) {
        this.dataX = dataX;
    }

    /**
     * Flat record of one payload: strings, ints, untyped Object slots and the nested image report.
     * Fields absent from the JSON keep Java defaults: null for String, Object and
     * ReportImageInfoBean, and 0 for int. It is a static nested class, so Gson can build it
     * without an outer instance.
     */
    public static class DataBean implements Serializable {

        /**
         * Declared as Object, so Gson fills it with whatever JSON type arrives. A string stays a
         * String, a number becomes a Double, an object becomes a map and an array becomes a list.
         * Callers must check the runtime type before casting, and the same holds for every Object
         * field in this class.
         */
        private Object carRegDate;
        private Object factoryDate;
        private String licensePhotoCode;
        private String licensePhotoPath;
        private String carOwerName;
        private String carOwerPhoneNo;
        /**
         * A single nested object, not a list. It is null when the payload carries no report, so
         * getReportImageInfo() needs a null check before its list is read.
         */
        private ReportImageInfoBean reportImageInfo;
        /**
         * Independent of ReportImageInfoBean.reportCode. Nothing in these classes copies one into
         * the other or checks that they match.
         */
        private String reportCode;
        private Object memberCode;
        private Object memberName;
        private String vin;
        private String license;
        private String licenseModel;
        private String engineNo;
        private String purpose;
        private String carLocationProvinceCode;
        private String carLocationCityCode;
        private Object emissionStandard;
        private Object baseColor;
        /**
         * Primitive int: a missing key or a JSON null leaves 0, so 0 cannot be told apart from an
         * absent value. A fractional JSON number such as 12.5 makes Gson fail the whole parse.
         */
        private int mileage;
        private Object drivingMode;
        private Object fuelType;
        /**
         * Separate from the purpose string above and untyped. A JSON array here arrives as a List
         * whose elements are again Gson's default types, for example Double for numbers.
         */
        private Object purposeList;
        private int tradeTimes;
        /**
         * The flags named is... in this class are ints, not booleans, so JSON true or false for
         * these keys fails to parse. Any integer is accepted, since nothing limits them to 0 or 1.
         */
        private int isCheckVoucher;
        private int isLicenseTag;
        private Object inspectionDate;
        private int isInvoice;
        private Object insureExpired;
        private Object insureDate;
        private int isCarTicket;
        /**
         * Province and city ids are ints here, while carLocationProvinceCode and
         * carLocationCityCode above are strings. Comparing the two pairs needs an explicit
         * conversion.
         */
        private int regAddressProvinceId;
        private int regAddressCityId;
        private int nowUsed;
        private int insuranceProvinceId;
        private int insuranceCityId;
        private int isCnameplate;
        private Object checkResultMsg;

        public Object getCarRegDate() {
            return carRegDate;
        }

        public void setCarRegDate(Object carRegDate) {
            this.carRegDate = carRegDate;
        }

        public Object getFactoryDate() {
            return factoryDate;
        }

        public void setFactoryDate(Object factoryDate) {
            this.factoryDate = factoryDate;
        }

        public String getLicensePhotoCode() {
            return licensePhotoCode;
        }

        public void setLicensePhotoCode(String licensePhotoCode) {
            this.licensePhotoCode = licensePhotoCode;
        }

        public String getLicensePhotoPath() {
            return licensePhotoPath;
        }

        public void setLicensePhotoPath(String licensePhotoPath) {
            this.licensePhotoPath = licensePhotoPath;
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

        /**
         * Returns the stored reference, so a null check is required when the key was absent.
         */
        public ReportImageInfoBean getReportImageInfo() {
            return reportImageInfo;
        }

        public void setReportImageInfo(ReportImageInfoBean reportImageInfo) {
            this.reportImageInfo = reportImageInfo;
        }

        public String getReportCode() {
            return reportCode;
        }

        public void setReportCode(String reportCode) {
            this.reportCode = reportCode;
        }

        public Object getPurposeList() {
            return purposeList;
        }

        public void setPurposeList(Object purposeList) {
            this.purposeList = purposeList;
        }

        public Object getMemberCode() {
            return memberCode;
        }

        public void setMemberCode(Object memberCode) {
            this.memberCode = memberCode;
        }

        public Object getMemberName() {
            return memberName;
        }

        public void setMemberName(Object memberName) {
            this.memberName = memberName;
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

        public String getEngineNo() {
            return engineNo;
        }

        public void setEngineNo(String engineNo) {
            this.engineNo = engineNo;
        }

        public String getPurpose() {
            return purpose;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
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

        public Object getEmissionStandard() {
            return emissionStandard;
        }

        public void setEmissionStandard(Object emissionStandard) {
            this.emissionStandard = emissionStandard;
        }

        public Object getBaseColor() {
            return baseColor;
        }

        public void setBaseColor(Object baseColor) {
            this.baseColor = baseColor;
        }

        public int getMileage() {
            return mileage;
        }

        public void setMileage(int mileage) {
            this.mileage = mileage;
        }

        public Object getDrivingMode() {
            return drivingMode;
        }

        public void setDrivingMode(Object drivingMode) {
            this.drivingMode = drivingMode;
        }

        public Object getFuelType() {
            return fuelType;
        }

        public void setFuelType(Object fuelType) {
            this.fuelType = fuelType;
        }

        public int getTradeTimes() {
            return tradeTimes;
        }

        public void setTradeTimes(int tradeTimes) {
            this.tradeTimes = tradeTimes;
        }

        public int getIsCheckVoucher() {
            return isCheckVoucher;
        }

        public void setIsCheckVoucher(int isCheckVoucher) {
            this.isCheckVoucher = isCheckVoucher;
        }

        public int getIsLicenseTag() {
            return isLicenseTag;
        }

        public void setIsLicenseTag(int isLicenseTag) {
            this.isLicenseTag = isLicenseTag;
        }

        public Object getInspectionDate() {
            return inspectionDate;
        }

        public void setInspectionDate(Object inspectionDate) {
            this.inspectionDate = inspectionDate;
        }

        public int getIsInvoice() {
            return isInvoice;
        }

        public void setIsInvoice(int isInvoice) {
            this.isInvoice = isInvoice;
        }

        public Object getInsureExpired() {
            return insureExpired;
        }

        public void setInsureExpired(Object insureExpired) {
            this.insureExpired = insureExpired;
        }

        public Object getInsureDate() {
            return insureDate;
        }

        public void setInsureDate(Object insureDate) {
            this.insureDate = insureDate;
        }

        public int getIsCarTicket() {
            return isCarTicket;
        }

        public void setIsCarTicket(int isCarTicket) {
            this.isCarTicket = isCarTicket;
        }

        public int getRegAddressProvinceId() {
            return regAddressProvinceId;
        }

        public void setRegAddressProvinceId(int regAddressProvinceId) {
            this.regAddressProvinceId = regAddressProvinceId;
        }

        public int getRegAddressCityId() {
            return regAddressCityId;
        }

        public void setRegAddressCityId(int regAddressCityId) {
            this.regAddressCityId = regAddressCityId;
        }

        public int getNowUsed() {
            return nowUsed;
        }

        public void setNowUsed(int nowUsed) {
            this.nowUsed = nowUsed;
        }

        public int getInsuranceProvinceId() {
            return insuranceProvinceId;
        }

        public void setInsuranceProvinceId(int insuranceProvinceId) {
            this.insuranceProvinceId = insuranceProvinceId;
        }

        public int getInsuranceCityId() {
            return insuranceCityId;
        }

        public void setInsuranceCityId(int insuranceCityId) {
            this.insuranceCityId = insuranceCityId;
        }

        public int getIsCnameplate() {
            return isCnameplate;
        }

        public void setIsCnameplate(int isCnameplate) {
            this.isCnameplate = isCnameplate;
        }

        public Object getCheckResultMsg() {
            return checkResultMsg;
        }

        public void setCheckResultMsg(Object checkResultMsg) {
            this.checkResultMsg = checkResultMsg;
        }

        /**
         * Describes one image report: basic and extended descriptors, each with description and
         * version strings, an int model, its own reportCode, and the categories in list. These are
         * plain strings that nothing here parses or compares.
         */
        public static class ReportImageInfoBean implements Serializable {

            private String basicModel;
            private String basicModelDesc;
            private String extendModel;
            private String extendModelDesc;
            private String extendModelVersion;
            private String basicModelVersion;
            /**
             * Stays 0 when the key is missing, so 0 and an absent value look the same.
             */
            private int model;
            private String reportCode;
            /**
             * Null when the key is missing and empty when the JSON has []. Code iterating it must
             * handle both cases.
             */
            private List<ListBean> list;

            public String getExtendModel() {
                return extendModel;
            }

            public void setExtendModel(String extendModel) {
                this.extendModel = extendModel;
            }

            public String getExtendModelVersion() {
                return extendModelVersion;
            }

            public void setExtendModelVersion(String extendModelVersion) {
                this.extendModelVersion = extendModelVersion;
            }

            public String getExtendModelDesc() {
                return extendModelDesc;
            }

            public void setExtendModelDesc(String extendModelDesc) {
                this.extendModelDesc = extendModelDesc;
            }

            public String getBasicModel() {
                return basicModel;
            }

            public void setBasicModel(String basicModel) {
                this.basicModel = basicModel;
            }

            public String getBasicModelVersion() {
                return basicModelVersion;
            }

            public void setBasicModelVersion(String basicModelVersion) {
                this.basicModelVersion = basicModelVersion;
            }

            public String getBasicModelDesc() {
                return basicModelDesc;
            }

            public void setBasicModelDesc(String basicModelDesc) {
                this.basicModelDesc = basicModelDesc;
            }

            public String getReportCode() {
                return reportCode;
            }

            public void setReportCode(String reportCode) {
                this.reportCode = reportCode;
            }

            public int getModel() {
                return model;
            }

            public void setModel(int model) {
                this.model = model;
            }

            /**
             * Returns the stored list itself, not a copy, so adding, removing or reordering
             * through it changes this bean. The same holds for getImageInfos below.
             */
            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One category of images: a string categoryCode, an untyped categoryName and the
             * ImageInfosBean entries that belong to it. Entries keep JSON order because nothing
             * here sorts them.
             */
            public static class ListBean implements Serializable {

                private String categoryCode;
                /**
                 * Untyped while categoryCode is a String. A JSON string arrives as a String, but
                 * other JSON types arrive as Gson defaults, so a cast to String can fail.
                 */
                private Object categoryName;
                private List<ImageInfosBean> imageInfos;

                public String getCategoryCode() {
                    return categoryCode;
                }

                public void setCategoryCode(String categoryCode) {
                    this.categoryCode = categoryCode;
                }

                public Object getCategoryName() {
                    return categoryName;
                }

                public void setCategoryName(Object categoryName) {
                    this.categoryName = categoryName;
                }

                public List<ImageInfosBean> getImageInfos() {
                    return imageInfos;
                }

                public void setImageInfos(List<ImageInfosBean> imageInfos) {
                    this.imageInfos = imageInfos;
                }

                /**
                 * One image slot. It carries three separate path strings (photoPath, fullPhotoPath
                 * and smallPhotoPath) that the class never derives from one another, so each must
                 * be set on its own. The require and display flags are ints with no range check.
                 */
                public static class ImageInfosBean implements Serializable {

                    private String photoCode;
                    private String photoDesc;
                    private String photoType;
                    private Object photoTypeDesc;
                    /**
                     * Gson binds by field name, so this reads the key "isExtend". The accessors
                     * therefore repeat the prefix as isIsExtend and setIsExtend. A missing key
                     * leaves false.
                     */
                    private boolean isExtend;
                    private String photoPath;
                    private String fullPhotoPath;
                    private String smallPhotoPath;
                    /**
                     * A plain int. Nothing in these classes orders entries by it, so the list
                     * stays in JSON order unless a caller sorts it. For example, sort values 3, 1,
                     * 2 stay in that order.
                     */
                    private int sort;
                    private int require;
                    private Object samplePhotoUrl;
                    private Object helpPhotoUrl;
                    private int display;
                    /**
                     * A wildcard list: Gson has no element type to use, so objects arrive as maps
                     * and numbers as Double. Through List<?> callers can read elements but can add
                     * only null.
                     */
                    private List<?> imageRemarks;

                    public String getPhotoCode() {
                        return photoCode;
                    }

                    public void setPhotoCode(String photoCode) {
                        this.photoCode = photoCode;
                    }

                    public String getPhotoDesc() {
                        return photoDesc;
                    }

                    public void setPhotoDesc(String photoDesc) {
                        this.photoDesc = photoDesc;
                    }

                    public String getPhotoType() {
                        return photoType;
                    }

                    public void setPhotoType(String photoType) {
                        this.photoType = photoType;
                    }

                    public Object getPhotoTypeDesc() {
                        return photoTypeDesc;
                    }

                    public void setPhotoTypeDesc(Object photoTypeDesc) {
                        this.photoTypeDesc = photoTypeDesc;
                    }

                    /**
                     * Returns false when the JSON omitted the key, which is the boolean default.
                     */
                    public boolean isIsExtend() {
                        return isExtend;
                    }

                    public void setIsExtend(boolean isExtend) {
                        this.isExtend = isExtend;
                    }

                    public String getPhotoPath() {
                        return photoPath;
                    }

                    public void setPhotoPath(String photoPath) {
                        this.photoPath = photoPath;
                    }

                    public String getFullPhotoPath() {
                        return fullPhotoPath;
                    }

                    public void setFullPhotoPath(String fullPhotoPath) {
                        this.fullPhotoPath = fullPhotoPath;
                    }

                    public String getSmallPhotoPath() {
                        return smallPhotoPath;
                    }

                    public void setSmallPhotoPath(String smallPhotoPath) {
                        this.smallPhotoPath = smallPhotoPath;
                    }

                    public int getSort() {
                        return sort;
                    }

                    public void setSort(int sort) {
                        this.sort = sort;
                    }

                    public int getRequire() {
                        return require;
                    }

                    public void setRequire(int require) {
                        this.require = require;
                    }

                    public Object getSamplePhotoUrl() {
                        return samplePhotoUrl;
                    }

                    public void setSamplePhotoUrl(Object samplePhotoUrl) {
                        this.samplePhotoUrl = samplePhotoUrl;
                    }

                    public Object getHelpPhotoUrl() {
                        return helpPhotoUrl;
                    }

                    public void setHelpPhotoUrl(Object helpPhotoUrl) {
                        this.helpPhotoUrl = helpPhotoUrl;
                    }

                    public int getDisplay() {
                        return display;
                    }

                    public void setDisplay(int display) {
                        this.display = display;
                    }

                    /**
                     * Callers must cast each element after checking its runtime type, because the
                     * declared type gives no element class.
                     */
                    public List<?> getImageRemarks() {
                        return imageRemarks;
                    }

                    public void setImageRemarks(List<?> imageRemarks) {
                        this.imageRemarks = imageRemarks;
                    }
                }
            }
        }
    }
}
