/*
 * Describes one check item for a list that mixes several row kinds. It holds a remark, the defect
 * values that can be recorded for the item, and two photo lists, normal and defect. Every photo
 * carries its own defect-value list too, so defect values exist both at item level and per photo.
 * The lists and the remark start initialized, so a new bean can be read and added to without null
 * checks until a setter replaces them.
 */
package com.velvimex.socialdetection.checks.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckItemSampleBean implements Serializable, MultiItemEntity {

    private String remark = "";
    private String checkItemCode;
    private String checkItemName;
    /**
     * Empty lists by default; the setters store whatever list is passed in, so after a null is
     * passed the getter returns null.
     */
    private List<CheckItemSampleDefectValueBean> defectValueList = new ArrayList<>();
    private List<CheckItemSamplePhotoBean> normalPhotoList = new ArrayList<>();
    private List<CheckItemSamplePhotoBean> defectPhotoList = new ArrayList<>();

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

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

    public List<CheckItemSampleDefectValueBean> getDefectValueList() {
        return defectValueList;
    }

    public void setDefectValueList(List<CheckItemSampleDefectValueBean> defectValueList) {
        this.defectValueList = defectValueList;
    }

    public List<CheckItemSamplePhotoBean> getNormalPhotoList() {
        return normalPhotoList;
    }

    public void setNormalPhotoList(List<CheckItemSamplePhotoBean> normalPhotoList) {
        this.normalPhotoList = normalPhotoList;
    }

    public List<CheckItemSamplePhotoBean> getDefectPhotoList() {
        return defectPhotoList;
    }

    public void setDefectPhotoList(List<CheckItemSamplePhotoBean> defectPhotoList) {
        this.defectPhotoList = defectPhotoList;
    }

    /**
     * Item type read by the multi-type adapter of the BaseRecyclerViewAdapterHelper library to
     * choose a row layout. This bean always reports 1, so all its instances share one layout.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * A sample photo; isCheck and standardFlag start false. Its defectValueList is a separate
     * empty list for each photo, not shared with the item's list.
     */
    public static class CheckItemSamplePhotoBean implements Serializable {

        private String photoName;
        private String photoDate;
        private String photoPath;
        private String photoType;
        private boolean standardFlag;
        private List<CheckItemSampleDefectValueBean> defectValueList = new ArrayList<>();
        private boolean isCheck = false;

        public String getPhotoType() {
            return photoType;
        }

        public void setPhotoType(String photoType) {
            this.photoType = photoType;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getPhotoName() {
            return photoName;
        }

        public void setPhotoName(String photoName) {
            this.photoName = photoName;
        }

        public String getPhotoDate() {
            return photoDate;
        }

        public void setPhotoDate(String photoDate) {
            this.photoDate = photoDate;
        }

        public String getPhotoPath() {
            return photoPath;
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

        public boolean isStandardFlag() {
            return standardFlag;
        }

        public void setStandardFlag(boolean standardFlag) {
            this.standardFlag = standardFlag;
        }

        public List<CheckItemSampleDefectValueBean> getDefectValueList() {
            return defectValueList;
        }

        public void setDefectValueList(List<CheckItemSampleDefectValueBean> defectValueList) {
            this.defectValueList = defectValueList;
        }
    }

    /**
     * A defect value that can be ticked; isCheck starts false until setCheck changes it.
     */
    public static class CheckItemSampleDefectValueBean implements Serializable {

        private String defectValueName;
        private String defectValueCode;
        /**
         * Default level code kept until setDefectLevelCode replaces it, so a new value never
         * starts with a null level.
         */
        private String defectLevelCode = "L001";
        private boolean isCheck = false;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getDefectValueCode() {
            return defectValueCode;
        }

        public void setDefectValueCode(String defectValueCode) {
            this.defectValueCode = defectValueCode;
        }

        public String getDefectValueName() {
            return defectValueName;
        }

        public void setDefectValueName(String defectValueName) {
            this.defectValueName = defectValueName;
        }

        public String getDefectLevelCode() {
            return defectLevelCode;
        }

        public void setDefectLevelCode(String defectLevelCode) {
            this.defectLevelCode = defectLevelCode;
        }
    }
}
