/*
 * Groups the nested types of a cloud detection record; the outer class and DataBean declare no
 * fields of their own. vedioItem describes one video clip through public fields.
 * AdditionalTypeListItemBean describes one additional photo with its paths, codes, remarks, defect
 * data and coordinate pairs. ImageInfosBean describes one listed photo with its paths, help image
 * and remarks. AdditionalTypeListItemBean refers by full name to the AxisListBean and
 * ImageRemarksBeanX types nested in AdditionalPhotoListBean, so those types are shared between the
 * two groups.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CloudDetectionInfoBean implements Serializable {

    public static class DataBean implements Serializable {

        /** One clip of the additional video screen (VideoRecordActivity). */
        public static class vedioItem implements Serializable {
            /**
             * Under the iscompress rule below, this holds either a local file path or a URL, so
             * code that opens it must handle both.
             */
            public String videoPath;
            public String rejectReason;
            /**
             * duration and videoTime are both Strings, so any arithmetic or ordering on them needs
             * parsing first.
             */
            public String duration;
            public String videoTime;
            /** 1 once compressed (or when the clip is a URL). */
            public int iscompress;
            public int potition;
            /**
             * Both flags start false on a new clip and change only when code sets them.
             */
            public boolean isReCareme;
            public boolean isNewInRejection;
        }

        public static class AdditionalPhotoListBean implements Serializable {

            /**
             * axisX and axisY are boxed Doubles, so each is null until set, and unboxing a null
             * into a double throws NullPointerException.
             */
            public static class AxisListBean implements Serializable {
                private Double axisX;

                public Double getAxisX() {
                    return axisX;
                }

                public void setAxisX(Double axisX) {
                    this.axisX = axisX;
                }

                private Double axisY;

                public Double getAxisY() {
                    return axisY;
                }

                public void setAxisY(Double axisY) {
                    this.axisY = axisY;
                }

            }

            /**
             * The remark has only a getter, so it keeps the value the object was filled with.
             */
            public static class ImageRemarksBeanX implements Serializable {
                private String remark;

                public String getRemark() {
                    return remark;
                }
            }
        }

        public static class AdditionalTypeListBean implements Serializable {

            public static class AdditionalTypeListItemBean implements Serializable {
                /**
                 * This public field is separate from the private selected field further down.
                 * Writing one does not change the other, and isSelected() reads only the private
                 * field.
                 */
                public boolean isSelected;
                /**
                 * Public int that starts at 0; no code here gives its values a meaning.
                 */
                public int remarkType;
                /**
                 * Settable int that starts at 0; no code in this class checks its value.
                 */
                private int uploadStatus;
                /**
                 * subscript, editAdditionalPhoto and repairRemark have getters only, so code here
                 * cannot change them after the object is filled.
                 */
                private boolean subscript;
                private boolean editAdditionalPhoto;
                private String repairRemark;

                public int getUploadStatus() {
                    return uploadStatus;
                }

                public void setUploadStatus(int uploadStatus) {
                    this.uploadStatus = uploadStatus;
                }

                public boolean isSubscript() {
                    return subscript;
                }

                public boolean isEditAdditionalPhoto() {
                    return editAdditionalPhoto;
                }

                public String getRepairRemark() {
                    return repairRemark;
                }

                /**
                 * The setter replaces the whole list reference, so earlier holders keep the old
                 * list.
                 */
                private ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> checkItemList;

                public ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> getCheckItemList() {
                    return checkItemList;
                }

                public void setCheckItemList(ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> checkItemList) {
                    this.checkItemList = checkItemList;
                }

                /**
                 * Kept apart from photoPath, fullPhotoPath, fullPhotoLabelPath and signPhotoPath;
                 * each setter changes only its own field, and nothing keeps them in step.
                 */
                private String additionalPhotoLocalPath;

                public String getAdditionalPhotoLocalPath() {
                    return additionalPhotoLocalPath;
                }

                public void setAdditionalPhotoLocalPath(String additionalPhotoLocalPath) {
                    this.additionalPhotoLocalPath = additionalPhotoLocalPath;
                }

                /**
                 * samplePhotoUrl and helpPhotoUrl are two separate strings, each set on its own.
                 */
                private String samplePhotoUrl;

                public String getSamplePhotoUrl() {
                    return samplePhotoUrl;
                }

                public void setSamplePhotoUrl(String samplePhotoUrl) {
                    this.samplePhotoUrl = samplePhotoUrl;
                }

                private String helpPhotoUrl;

                public String getHelpPhotoUrl() {
                    return helpPhotoUrl;
                }

                public void setHelpPhotoUrl(String helpPhotoUrl) {
                    this.helpPhotoUrl = helpPhotoUrl;
                }

                private String fullPhotoPath;

                public String getFullPhotoPath() {
                    return fullPhotoPath;
                }

                public void setFullPhotoPath(String fullPhotoPath) {
                    this.fullPhotoPath = fullPhotoPath;
                }

                private String fullPhotoLabelPath;

                public String getFullPhotoLabelPath() {
                    return fullPhotoLabelPath;
                }

                public void setFullPhotoLabelPath(String fullPhotoLabelPath) {
                    this.fullPhotoLabelPath = fullPhotoLabelPath;
                }

                private String photoDesc;

                public String getPhotoDesc() {
                    return photoDesc;
                }

                public void setPhotoDesc(String photoDesc) {
                    this.photoDesc = photoDesc;
                }

                /**
                 * A plain string code with no check on its value here.
                 */
                private String photoCode;

                public String getPhotoCode() {
                    return photoCode;
                }

                public void setPhotoCode(String photoCode) {
                    this.photoCode = photoCode;
                }

                private String signPhotoPath;

                public String getSignPhotoPath() {
                    return signPhotoPath;
                }

                public void setSignPhotoPath(String signPhotoPath) {
                    this.signPhotoPath = signPhotoPath;
                }

                private String remark;

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                /**
                 * A String id, so any lookup against other data compares it as text.
                 */
                private String sourcePhotoId;

                public String getSourcePhotoId() {
                    return sourcePhotoId;
                }

                public void setSourcePhotoId(String sourcePhotoId) {
                    this.sourcePhotoId = sourcePhotoId;
                }

                /**
                 * Reuses the DataBean of CloudAddDefectDataBean, so this item carries that type's
                 * defect data as it is.
                 */
                private CloudAddDefectDataBean.DataBean photoDefect;

                public CloudAddDefectDataBean.DataBean getPhotoDefect() {
                    return photoDefect;
                }

                public void setPhotoDefect(CloudAddDefectDataBean.DataBean photoDefect) {
                    this.photoDefect = photoDefect;
                }

                /**
                 * Reuses ImageRemarksBeanX from AdditionalPhotoListBean, written with its full
                 * name, and not the ImageRemarksBean nested in ImageInfosBean.
                 */
                private List<com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks;

                public List<com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> getImageRemarks() {
                    return imageRemarks;
                }

                public void setImageRemarks(List<com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks) {
                    this.imageRemarks = imageRemarks;
                }

                private String photoPath;

                public String getPhotoPath() {
                    return photoPath;
                }

                public void setPhotoPath(String photoPath) {
                    this.photoPath = photoPath;
                }

                /**
                 * A list of strings that starts null, so readers must check for null before
                 * iterating.
                 */
                private List<String> unEnableDefect;

                public List<String> getUnEnableDefect() {
                    return unEnableDefect;
                }

                public void setUnEnableDefect(List<String> unEnableDefect) {
                    this.unEnableDefect = unEnableDefect;
                }

                /**
                 * Each entry holds a boxed Double pair, so a null axisX or axisY must be checked
                 * before unboxing.
                 */
                private ArrayList<com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> axisList;

                public ArrayList<com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> getAxisList() {
                    return axisList;
                }

                public void setAxisList(ArrayList<com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> axisList) {
                    this.axisList = axisList;
                }

                /**
                 * Starts at 0, so an item that was never given an index looks like the first one.
                 */
                private int index;

                public int getIndex() {
                    return index;
                }

                public void setIndex(int index) {
                    this.index = index;
                }

                /**
                 * This is the field behind isSelected() and setSelected(). It is distinct from the
                 * public isSelected field above, so both must be set to keep them agreeing.
                 */
                private boolean selected;

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

            }
        }

        public static class ListBean implements Serializable {

            /**
             * Every field has only a getter, so an ImageInfosBean keeps the values it was filled
             * with.
             */
            public static class ImageInfosBean implements Serializable {
                private String photoDesc;
                /**
                 * smallPhotoPath and localPhotoPath are separate fields, each read on its own.
                 */
                private String smallPhotoPath;
                private String localPhotoPath;
                /**
                 * helpPhotoUrl and helpPhotoRelativeUrl are separate fields, so a caller picks
                 * whichever form it needs.
                 */
                private String helpPhotoUrl;
                private String helpPhotoRelativeUrl;
                /**
                 * An int, not a boolean; no code here says which values it takes.
                 */
                private int require;
                private List<ImageRemarksBean> imageRemarks;

                public String getPhotoDesc() {
                    return photoDesc;
                }

                public String getSmallPhotoPath() {
                    return smallPhotoPath;
                }

                public String getLocalPhotoPath() {
                    return localPhotoPath;
                }

                public String getHelpPhotoUrl() {
                    return helpPhotoUrl;
                }

                public String getHelpPhotoRelativeUrl() {
                    return helpPhotoRelativeUrl;
                }

                public int getRequire() {
                    return require;
                }

                public List<ImageRemarksBean> getImageRemarks() {
                    return imageRemarks;
                }

                /**
                 * A distinct class from ImageRemarksBeanX, even though both hold only a remark, so
                 * one cannot stand in for the other.
                 */
                public static class ImageRemarksBean implements Serializable {
                    private String remark;

                    public String getRemark() {
                        return remark;
                    }
                }
            }
        }
    }
}
