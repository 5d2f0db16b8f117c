/*
 * Models a vehicle film detection response: a code and message with a DataBean payload describing
 * a car series, its body forms and the points marked on each body image. DataBean holds two lists
 * of DataListBean, a list of brand-series entries and a string-to-string map. Each DataListBean
 * groups the ItemsBean points for one body form together with the image path they sit on.
 * ItemsBean combines fixed point data such as coordinates, code, name and number with mutable
 * selection state: a chosen flag, a selected count, a collected count and a repair type. Every
 * setter stores the reference it is given, so lists and maps are shared with the caller, not
 * copied.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class FilmDetectionInfoBean implements Serializable {

    /**
     * code and message are stored as given; nothing in this class interprets them, so deciding
     * success from code is left to the caller.
     */
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return this.data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public static class DataBean implements Serializable {

        private String deviceType;
        private String carSeriesId;
        private String seriesNameCH;
        private String bodyFormName;
        private List<DataListBean> dataList;
        /**
         * Holds the same element type as dataList. Because setDataCopyList stores the reference it
         * receives, giving it the same list as dataList makes both fields share one list, and
         * changes through either show in the other.
         */
        private List<DataListBean> dataCopyList;
        private List<NewSeriesBean> newSreies; //品牌系列
        private HashMap<String, String> overlaps; //所有车型集合
        /**
         * The accessor pair isUploadFilm and setUploadFilm maps to the bean property uploadFilm;
         * the field starts false.
         */
        private boolean isUploadFilm = false;//当前是否上传拍照过

        /**
         * A boxed Integer starting at 0. The setter accepts null, so callers that unbox
         * getCarFullFilmShow() must allow for a null value.
         */
        private Integer carFullFilmShow = 0;//是否展示全车覆膜

        public Integer getCarFullFilmShow() {
            return carFullFilmShow;
        }

        public void setCarFullFilmShow(Integer carFullFilmShow) {
            this.carFullFilmShow = carFullFilmShow;
        }

        public boolean isUploadFilm() {
            return isUploadFilm;
        }

        public void setUploadFilm(boolean uploadFilm) {
            isUploadFilm = uploadFilm;
        }

        public String getCarSeriesId() {
            return carSeriesId;
        }

        public void setCarSeriesId(String carSeriesId) {
            this.carSeriesId = carSeriesId;
        }

        public String getDeviceType() {
            return this.deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getSeriesNameCH() {
            return this.seriesNameCH;
        }

        public void setSeriesNameCH(String seriesNameCH) {
            this.seriesNameCH = seriesNameCH;
        }

        public HashMap<String, String> getOverlaps() {
            return overlaps;
        }

        public void setOverlaps(HashMap<String, String> overlaps) {
            this.overlaps = overlaps;
        }

        public String getBodyFormName() {
            return this.bodyFormName;
        }

        public void setBodyFormName(String bodyFormName) {
            this.bodyFormName = bodyFormName;
        }

        /**
         * The field is named newSreies, but its accessors are getSeries and setSeries.
         * Accessor-based mapping therefore sees the property series, while field-based mapping
         * sees newSreies.
         */
        public List<NewSeriesBean> getSeries() {
            return newSreies;
        }

        public void setSeries(List<NewSeriesBean> series) {
            this.newSreies = series;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public List<DataListBean> getDataCopyList() {
            return dataCopyList;
        }

        public void setDataCopyList(List<DataListBean> dataCopyList) {
            this.dataCopyList = dataCopyList;
        }

        public static class DataListBean implements Serializable {

            private String bodyForm; //车身结构
            private String bodyFormName; //车身结构名称
            private String carBaseImagePath;//车身图片地址
            private List<ItemsBean> items;
            /**
             * Same boxed default-0 pattern as carFullFilmShow, but kept per body form; it can
             * likewise be set to null.
             */
            private Integer carFullFilm = 0; //是否展示全车覆膜

            public Integer getCarFullFilm() {
                return carFullFilm;
            }

            public void setCarFullFilm(Integer carFullFilm) {
                this.carFullFilm = carFullFilm;
            }

            public String getBodyForm() {
                return this.bodyForm;
            }

            public void setBodyForm(String bodyForm) {
                this.bodyForm = bodyForm;
            }

            public String getBodyFormName() {
                return this.bodyFormName;
            }

            public void setBodyFormName(String bodyFormName) {
                this.bodyFormName = bodyFormName;
            }

            public String getCarBaseImagePath() {
                return this.carBaseImagePath;
            }

            public void setCarBaseImagePath(String carBaseImagePath) {
                this.carBaseImagePath = carBaseImagePath;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            public static class ItemsBean implements Serializable {

                /**
                 * Both coordinates are doubles defaulting to 0.0, so an item whose position was
                 * never set sits at the origin rather than reading as absent.
                 */
                private double axisX; //点位置X
                private double axisY; //点位置Y
                private String pointCode;
                private String pointName; //名称
                private int pointNumber;
                /**
                 * The setter accepts any int; -1 is the only value given a meaning in this class.
                 */
                private int pointRepairType = -1;  // 修复方式，-1 表示未设置
                private String checkItemCode;//检测项code


                private String pointColourValue; //点颜色值

                /**
                 * Stored as a primitive int while its getter and setter use Integer. The getter
                 * always boxes a non-null value, and setCollectPointNumber(null) throws
                 * NullPointerException while unboxing.
                 */
                private int collectPointNumber = 0;
                /**
                 * isChoose and pointCount are independent. Setting one never updates the other, so
                 * keeping the count consistent with the chosen flag is up to the caller.
                 */
                private boolean isChoose = false;// item是否选中
                private int pointCount = 0; //选中的个数

                public Integer getCollectPointNumber() {
                    return collectPointNumber;
                }

                public void setCollectPointNumber(Integer collectPointNumber) {
                    this.collectPointNumber = collectPointNumber;
                }

                public boolean isChoose() {
                    return isChoose;
                }

                public void setChoose(boolean choose) {
                    isChoose = choose;
                }

                public int getPointCount() {
                    return pointCount;
                }

                public void setPointCount(int pointCount) {
                    this.pointCount = pointCount;
                }

                public String getPointColourValue() {
                    return pointColourValue;
                }

                public void setPointColourValue(String pointColourValue) {
                    this.pointColourValue = pointColourValue;
                }
                public String getCheckItemCode() {
                    return checkItemCode;
                }

                public void setCheckItemCode(String checkItemCode) {
                    this.checkItemCode = checkItemCode;
                }

                public double getAxisX() {
                    return this.axisX;
                }

                public void setAxisX(double axisX) {
                    this.axisX = axisX;
                }

                public double getAxisY() {
                    return this.axisY;
                }

                public void setAxisY(double axisY) {
                    this.axisY = axisY;
                }

                public String getPointCode() {
                    return this.pointCode;
                }

                public void setPointCode(String pointCode) {
                    this.pointCode = pointCode;
                }

                public String getPointName() {
                    return this.pointName;
                }

                public void setPointName(String pointName) {
                    this.pointName = pointName;
                }

                public int getPointNumber() {
                    return this.pointNumber;
                }

                public void setPointNumber(int pointNumber) {
                    this.pointNumber = pointNumber;
                }

                public int getPointRepairType() {
                    return pointRepairType;
                }

                public void setPointRepairType(int pointRepairType) {
                    this.pointRepairType = pointRepairType;
                }
            }
        }

        /**
         * One brand and series pair held as id and name strings, with no checks on any value.
         */
        public static class NewSeriesBean implements Serializable {

            private String brandId;
            private String brandNameCH;
            private String seriesId; //系列ID
            private String seriesNameCH; //系列名称

            public String getBrandId() {
                return brandId;
            }

            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }

            public String getBrandNameCH() {
                return brandNameCH;
            }

            public void setBrandNameCH(String brandNameCH) {
                this.brandNameCH = brandNameCH;
            }

            public String getSeriesId() {
                return seriesId;
            }

            public void setSeriesId(String seriesId) {
                this.seriesId = seriesId;
            }

            public String getSeriesNameCH() {
                return seriesNameCH;
            }

            public void setSeriesNameCH(String seriesNameCH) {
                this.seriesNameCH = seriesNameCH;
            }
        }

    }
}
