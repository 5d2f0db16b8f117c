/*
 * Holds a reportCode and a list of PhotosBean entries. Each entry carries a photo's identity and
 * URLs, its check item code, the not-selected and selected defect-item lists, label image URLs and
 * local paths, and a map of label values to positions. The fields are a subset of those in
 * WaterDefecterBean.DataBean, with no reject, upload-state, axis-list or defect-value fields, so
 * filling one from the other leaves those behind. Nothing here converts or checks values.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Both fields are public with no accessors. photos has no initialiser, so it is null until a list
 * is assigned.
 */
public class WaterDefectuploadBean implements Serializable {
    public String reportCode;
    public ArrayList<PhotosBean> photos;


    /**
     * One photo entry. The photoLabelFullURL and photoLabelSmallURL fields declared after their
     * accessors also belong to this class.
     */
    public static class PhotosBean implements Serializable{
        public String photoId;
        public String photoCode;
        public String photoName;
        public String photoUrl;
        public String photoFullUrl;
        public String checkItemCode;


        /**
         * Returns the live list, so changes through it show up in the entry.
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
         * Both lists start empty rather than null. Nothing here keeps an item out of both lists at
         * once.
         */
        private ArrayList<DefectItemsBaseBean> unEnableDefectItems = new ArrayList<>();//未点选的点
        private ArrayList<DefectItemsBaseBean> enableDefectItems = new ArrayList<>();  //点选样式的点


        public String getPhotoFullUrl() {
            return photoFullUrl;
        }

        public void setPhotoFullUrl(String photoFullUrl) {
            this.photoFullUrl = photoFullUrl;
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




        public String getCheckItemCode() {
            return checkItemCode;
        }

        public void setCheckItemCode(String checkItemCode) {
            this.checkItemCode = checkItemCode;
        }


        public String getPhotoLabelFullURL() {
            return photoLabelFullURL;
        }

        public void setPhotoLabelFullURL(String photoLabelFullURL) {
            this.photoLabelFullURL = photoLabelFullURL;
        }

        public String getPhotoLabelSmallURL() {
            return photoLabelSmallURL;
        }

        public void setPhotoLabelSmallURL(String photoLabelSmallURL) {
            this.photoLabelSmallURL = photoLabelSmallURL;
        }
    /**
     * These fields are PhotosBean members, declared after their accessors, and they start null.
     */
    private String photoLabelFullURL;
    private String photoLabelSmallURL;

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
         * Starts at 0 and is never updated automatically when labelAxisMap changes.
         */
        private int labelAxisChanged;

        public int getLabelAxisChanged() {
            return labelAxisChanged;
        }

        public void setLabelAxisChanged(int labelAxisChanged) {
            this.labelAxisChanged = labelAxisChanged;
        }

        /**
         * Starts as an empty HashMap with unspecified iteration order. setLabelAxisMap swaps in
         * the given map as a whole.
         */
        private Map<String,String> labelAxisMap = new HashMap<>();//保存当前标签数值与位置

        public Map<String, String> getLabelAxisMap() {
            return labelAxisMap;
        }

        public void setLabelAxisMap(Map<String, String> labelAxisMap) {
            this.labelAxisMap = labelAxisMap;
        }

    }
}
