/*
 * Holds an envelope (success, msg, code, traceId) and a list of DataBean photo entries as
 * serialisable beans. Each entry keeps a photo's identity, URLs and check item, reject details, an
 * upload state that starts at UploadStatus.EMPTY, two defect-item lists split into not-selected
 * and selected points, and label images with their axis data. Every collection inside an entry
 * starts as an empty instance, so callers can add to it without a null check. The outer data list
 * and every String field start null. Nothing here computes values; callers set and read them.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The envelope's fields are public and also have accessors, apart from data. success starts false,
 * and code is a String here.
 */
public class WaterDefecterBean implements Serializable{
    public boolean success;
    public String msg;
    public String code;
    public String traceId;
    /**
     * Public with no getter or setter, so it is read and assigned directly. It stays null until
     * assigned, so loops over it need a null check first.
     */
    public ArrayList<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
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
     * One photo entry. Every field has a getter and setter, so direct field access and accessor
     * access are interchangeable. The members from getPhotoLabelSmallURL through setDefectValues
     * also belong to this class, because its closing brace comes after setDefectValues.
     */
    public static class DataBean implements Serializable {
        public String checkItemCode;
        public String checkItemName;
        public String photoId;
        public String photoCode;
        public String photoName;
        public String photoUrl;
        public String photoFullUrl;
        public String photoSmallUrl;
        public String simpleUrl;
        public String rejectRemark;
        /**
         * Private, with accessors further down: getPhotoLabelFullURL after the defect lists and
         * getPhotoLabelSmallURL near the end of the class.
         */
        private String photoLabelFullURL;
        private String photoLabelSmallURL;
        public String photoLocalPath;


        /**
         * Returns the live list, not a copy, so adding or removing through it changes this entry.
         */
        public ArrayList<DefectItemsBaseBean> getUnEnableDefectItems() {
            return unEnableDefectItems;
        }

        public void setUnEnableDefectItems(ArrayList<DefectItemsBaseBean> unEnableDefectItems) {
            this.unEnableDefectItems = unEnableDefectItems;
        }

        public ArrayList<DefectItemsBaseBean> getEnableDefectItems() {
            return enableDefectItems;
        }

        public void setEnableDefectItems(ArrayList<DefectItemsBaseBean> enableDefectItems) {
            this.enableDefectItems = enableDefectItems;
        }


        /**
         * Both lists start empty, so their getters return null only if a setter stored null.
         * Whether a point goes into one list or the other is up to the caller: nothing here moves
         * items between them or stops the same item from appearing in both.
         */
        private ArrayList<DefectItemsBaseBean> unEnableDefectItems = new ArrayList<>();//未点选的点
        private ArrayList<DefectItemsBaseBean> enableDefectItems = new ArrayList<>();  //点选样式的点

        public String getPhotoLabelFullURL() {
            return photoLabelFullURL;
        }

        public void setPhotoLabelFullURL(String photoLabelFullURL) {
            this.photoLabelFullURL = photoLabelFullURL;
        }


        public String getPhotoLocalPath() {
            return photoLocalPath;
        }

        public void setPhotoLocalPath(String photoLocalPath) {
            this.photoLocalPath = photoLocalPath;
        }

        public String getPhotoId() {
            return photoId;
        }

        public void setPhotoId(String photoId) {
            this.photoId = photoId;
        }

        public String getPhotoCode() {
            return photoCode;
        }

        public void setPhotoCode(String photoCode) {
            this.photoCode = photoCode;
        }

        public String getPhotoName() {
            return photoName;
        }

        public void setPhotoName(String photoName) {
            this.photoName = photoName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getPhotoFullUrl() {
            return photoFullUrl;
        }

        public void setPhotoFullUrl(String photoFullUrl) {
            this.photoFullUrl = photoFullUrl;
        }

        public String getPhotoSmallUrl() {
            return photoSmallUrl;
        }

        public void setPhotoSmallUrl(String photoSmallUrl) {
            this.photoSmallUrl = photoSmallUrl;
        }

        public String getSimpleUrl() {
            return simpleUrl;
        }

        public void setSimpleUrl(String simpleUrl) {
            this.simpleUrl = simpleUrl;
        }

        public int getRejectType() {
            return rejectType;
        }

        public void setRejectType(int rejectType) {
            this.rejectType = rejectType;
        }

        public String getRejectRemark() {
            return rejectRemark;
        }

        public void setRejectRemark(String rejectRemark) {
            this.rejectRemark = rejectRemark;
        }

        /**
         * Declared after its accessors, which Java allows, and it starts at 0.
         */
        public int rejectType;


        public String getCheckItemCode() {
            return checkItemCode;
        }

        public void setCheckItemCode(String checkItemCode) {
            this.checkItemCode = checkItemCode;
        }

        public String getCheckItemName() {
            return checkItemName;
        }

        public void setCheckItemName(String checkItemName) {
            this.checkItemName = checkItemName;
        }

        public UploadStatus getUploadStatus() {
            return uploadStatus;
        }

        public void setUploadStatus(UploadStatus uploadStatus) {
            this.uploadStatus = uploadStatus;
        }

        /**
         * Starts at UploadStatus.EMPTY rather than null, so a switch on getUploadStatus() for a
         * fresh entry doesn't throw NullPointerException.
         */
        private UploadStatus uploadStatus = UploadStatus.EMPTY;

        /**
         * Starts at 0 and is stored as given. Nothing here compares it with the size of any defect
         * list.
         */
        private int defectLimit;

        public int getDefectLimit() {
            return defectLimit;
        }

        public void setDefectLimit(int defectLimit) {
            this.defectLimit = defectLimit;
        }

        /**
         * Starts at 0 and is stored as given, with no check on its range.
         */
        private int defectLabelConfig;

        public int getDefectLabelConfig() {
            return defectLabelConfig;
        }

        public void setDefectLabelConfig(int defectLabelConfig) {
            this.defectLabelConfig = defectLabelConfig;
        }



    /**
     * A member of DataBean, paired with photoLabelSmallURL declared near the top of the class.
     */
    public String getPhotoLabelSmallURL() {
        return photoLabelSmallURL;
    }

    public void setPhotoLabelSmallURL(String photoLabelSmallURL) {
        this.photoLabelSmallURL = photoLabelSmallURL;
    }

    /**
     * The local label paths are separate from photoLabelFullURL and photoLabelSmallURL, and
     * nothing here keeps the local and remote values in step.
     */
    private String photoLabelLocalFullUrl;

    public String getPhotoLabelLocalFullUrl() {
        return photoLabelLocalFullUrl;
    }

    public void setPhotoLabelLocalFullUrl(String photoLabelLocalFullUrl) {
        this.photoLabelLocalFullUrl = photoLabelLocalFullUrl;
    }


    private String photoLabelLocalSmallUrl;

    public String getPhotoLabelLocalSmallUrl() {
        return photoLabelLocalSmallUrl;
    }

    public void setPhotoLabelLocalSmallUrl(String photoLabelLocalSmallUrl) {
        this.photoLabelLocalSmallUrl = photoLabelLocalSmallUrl;
    }

    /**
     * Starts at 0. Nothing here updates it when labelAxisMap or axisList change, so callers must
     * set it themselves.
     */
    private int labelAxisChanged;

    public int getLabelAxisChanged() {
        return labelAxisChanged;
    }

    public void setLabelAxisChanged(int labelAxisChanged) {
        this.labelAxisChanged = labelAxisChanged;
    }

    /**
     * Starts as an empty HashMap, so its iteration order is unspecified. The setter replaces the
     * whole map rather than merging into it.
     */
    private Map<String,String> labelAxisMap = new HashMap<>();//保存当前标签数值与位置

    public Map<String, String> getLabelAxisMap() {
        return labelAxisMap;
    }

    public void setLabelAxisMap(Map<String, String> labelAxisMap) {
        this.labelAxisMap = labelAxisMap;
    }



    /**
     * Starts empty. Its element type is the AxisListBean class nested inside RingCarDataBean.
     */
    private List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean.AxisListBean> axisList = new ArrayList<>();

    public List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean.AxisListBean> getAxisList() {
        return axisList;
    }

    public void setAxisList(List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean.AxisListBean> axisList) {
        this.axisList = axisList;
    }

    /**
     * A third defect-item list, separate from the enabled and not-enabled lists, and it also
     * starts empty.
     */
    private ArrayList<DefectItemsBaseBean> defectValues = new ArrayList<>();

    public ArrayList<DefectItemsBaseBean> getDefectValues() {
        return defectValues;
    }

    public void setDefectValues(ArrayList<DefectItemsBaseBean> defectValues) {
        this.defectValues = defectValues;
    }

    }


}
