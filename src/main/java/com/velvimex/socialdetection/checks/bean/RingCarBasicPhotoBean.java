/*
 * Describes one photo slot: display text, sample and help image links, local and remote paths,
 * flags and a list of remark choices. It largely mirrors ProcessPhotoBean.ProcessPhotos, but it
 * adds operateType, has none of the upload-state or line/delete flags, and uses boxed Integer for
 * its numeric fields, so each of those can be null. Fields are spread between the accessors, which
 * has no effect in Java. Unlike most sibling beans, it does not extend NewBaseBean.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class RingCarBasicPhotoBean implements Serializable {
    private String photoTypeDesc;  //照片检测项描述
    private String photoPath;//大图
    private String smallPhotoPath;//缩略图
    private String helpPhotoUrl; //帮助图
    /**
     * Boxed Integer, like require, sort and operateType: a value that was never set stays null,
     * and unboxing it, as in int d = getDisplay(), throws NullPointerException.
     */
    private Integer display;//是否可以删掉照片状态 0不可以删除 1可以删除
    private String fullPhotoPath;//完整地址 大图
    private Integer operateType;  // 业务类型 0 阿里云
    private Integer require;//照片是否必传 0否1是
    private String remark;//图片名称
    private Integer sort;

    private String photoDesc;

    public String getPhotoTypeDesc() {
        return photoTypeDesc;
    }

    public void setPhotoTypeDesc(String photoTypeDesc) {
        this.photoTypeDesc = photoTypeDesc;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getSmallPhotoPath() {
        return smallPhotoPath;
    }

    public void setSmallPhotoPath(String smallPhotoPath) {
        this.smallPhotoPath = smallPhotoPath;
    }

    public String getHelpPhotoUrl() {
        return helpPhotoUrl;
    }

    public void setHelpPhotoUrl(String helpPhotoUrl) {
        this.helpPhotoUrl = helpPhotoUrl;
    }

    public Integer getDisplay() {
        return display;
    }

    public void setDisplay(Integer display) {
        this.display = display;
    }

    public Integer getOperateType() {
        return operateType;
    }

    public void setOperateType(Integer operateType) {
        this.operateType = operateType;
    }

    public String getFullPhotoPath() {
        return fullPhotoPath;
    }

    public void setFullPhotoPath(String fullPhotoPath) {
        this.fullPhotoPath = fullPhotoPath;
    }

    public Integer getRequire() {
        return require;
    }

    public void setRequire(Integer require) {
        this.require = require;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getPhotoDesc() {
        return photoDesc;
    }

    public void setPhotoDesc(String photoDesc) {
        this.photoDesc = photoDesc;
    }

    /**
     * Returns the stored list itself, so callers changing it change this bean.
     */
    public List<ImageRemarksBean> getImageRemarks() {
        return imageRemarks;
    }

    public void setImageRemarks(List<ImageRemarksBean> imageRemarks) {
        this.imageRemarks = imageRemarks;
    }

    public String getPhotoCode() {
        return photoCode;
    }

    public void setPhotoCode(String photoCode) {
        this.photoCode = photoCode;
    }

    public String getSourcePhotoId() {
        return sourcePhotoId;
    }

    public void setSourcePhotoId(String sourcePhotoId) {
        this.sourcePhotoId = sourcePhotoId;
    }


    /**
     * Declared after the accessors that use it; Java resolves fields regardless of where they sit
     * in the class body.
     */
    private List<ImageRemarksBean> imageRemarks; // 图片备注需用户选择
    private String photoCode;
    private String sourcePhotoId;

    private String photoType;
    /**
     * Starts at -1, outside the two values listed beside it, so an untouched bean can be told
     * apart from either reported answer; because it is boxed, it can also be set to null.
     */
    private Integer notFound =-1; // 是否找到生产商初检关键环节 0没找到，1找到了

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public Integer getNotFound() {
        return notFound;
    }

    public void setNotFound(Integer notFound) {
        this.notFound = notFound;
    }

    public String getSamplePhotoUrl() {
        return samplePhotoUrl;
    }

    public void setSamplePhotoUrl(String samplePhotoUrl) {
        this.samplePhotoUrl = samplePhotoUrl;
    }

    public String getLocalPhotoPath() {
        return localPhotoPath;
    }

    public void setLocalPhotoPath(String localPhotoPath) {
        this.localPhotoPath = localPhotoPath;
    }

    private String samplePhotoUrl;
    private String localPhotoPath;

    /**
     * A separate type from ProcessPhotoBean's ImageRemarksBean even though the fields match, so a
     * list of one cannot be assigned to the other without copying each entry.
     */
    public static class ImageRemarksBean implements Serializable {

        /**
         * code : aa-0001
         * remark : 车身彩条完整，无缺失
         */

        private String code;
        private String remark;
        /**
         * Primitive boolean, so each entry starts unselected.
         */
        private boolean selectedFlag;
        private String remarkTypeDesc;
        private String remarkType;


        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isSelectedFlag() {
            return selectedFlag;
        }

        public void setSelectedFlag(boolean selectedFlag) {
            this.selectedFlag = selectedFlag;
        }

        public String getRemarkTypeDesc() {
            return remarkTypeDesc;
        }

        public void setRemarkTypeDesc(String remarkTypeDesc) {
            this.remarkTypeDesc = remarkTypeDesc;
        }

        public String getRemarkType() {
            return remarkType;
        }

        public void setRemarkType(String remarkType) {
            this.remarkType = remarkType;
        }
    }
}
