/*
 * Models a reject-mode response as three nested levels. NewRejectModeData holds a report code, a
 * status, a reject-video value with its text, and a list of RejectDataBean groups. Each group
 * holds a mode id, a name, a photo count and a list of PhotoBean. Each PhotoBean carries one
 * photo's item code, remarks, address strings, upload state, defect items and label data. The
 * outer class extends NewBaseBean and adds only the data field. Lists, the map and the video text
 * start non-null, so a new object can be iterated at once, but the setters accept null and will
 * replace them.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 复检模式bean
 */

public class NewRejectModeBean extends NewBaseBean implements Serializable {

    /**
     * data is null until it is set. Callers must check it before reaching the nested lists.
     */
    private NewRejectModeData data;

    public NewRejectModeData getData() {
        return data;
    }

    public void setData(NewRejectModeData data) {
        this.data = data;
    }

    /**
     * NewRejectModeData is a static nested class, so it can be created on its own.
     * NewRejectModePhotoUploadStatus keeps one of these as its submit data.
     */
    public static class NewRejectModeData implements Serializable {
        /**
         * rejectVideo : 0
         * reportCode : CJ2018100246791804
         * status : 1
         */

        private Integer rejectVideo;
        /**
         * rejectVideoText starts as an empty string, unlike reportCode. It stays non-null unless a
         * setter passes null.
         */
        private String rejectVideoText = "";
        private String reportCode;
        /**
         * status, like rejectVideo, is a boxed Integer that stays null until it is set. Unboxing
         * it to an int before then throws a NullPointerException, so compare it with equals or
         * check for null first.
         */
        private Integer status;
        /**
         * rejectList starts as an empty ArrayList, so groups can be added without a null check.
         * setRejectList stores the caller's list itself, so later changes to that list show up
         * here.
         */
        private List<RejectDataBean> rejectList = new ArrayList<>();

        public Integer getRejectVideo() {
            return rejectVideo;
        }

        public void setRejectVideo(Integer rejectVideo) {
            this.rejectVideo = rejectVideo;
        }

        public String getRejectVideoText() {
            return rejectVideoText;
        }

        public void setRejectVideoText(String rejectVideoText) {
            this.rejectVideoText = rejectVideoText;
        }

        public String getReportCode() {
            return reportCode;
        }

        public void setReportCode(String reportCode) {
            this.reportCode = reportCode;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public List<RejectDataBean> getRejectList() {
            return rejectList;
        }

        public void setRejectList(List<RejectDataBean> rejectList) {
            this.rejectList = rejectList;
        }

        /**
         * RejectDataBean is one reject group, which ties a mode id and name to the photos taken
         * for it. It is static, so it can be built without a NewRejectModeData.
         */
        public static class RejectDataBean implements Serializable {
            /**
             * modeId : 500001
             * modeName : 查碰撞
             * photoCount : 3
             */

            private String modeId;
            private String modeName;
            /**
             * photoCount is a String, and nothing here ties it to photoList.size(). Callers must
             * keep the two in step themselves.
             */
            private String photoCount;
            /**
             * photoList starts empty and non-null. getPhotoList returns this same list, so adding
             * to the result changes this group.
             */
            private List<PhotoBean> photoList = new ArrayList<>();

            public String getModeId() {
                return modeId;
            }

            public void setModeId(String modeId) {
                this.modeId = modeId;
            }

            public String getModeName() {
                return modeName;
            }

            public void setModeName(String modeName) {
                this.modeName = modeName;
            }

            public String getPhotoCount() {
                return photoCount;
            }

            public void setPhotoCount(String photoCount) {
                this.photoCount = photoCount;
            }

            public List<PhotoBean> getPhotoList() {
                return photoList;
            }

            public void setPhotoList(List<PhotoBean> photoList) {
                this.photoList = photoList;
            }


            /**
             * PhotoBean holds the state of one photo within a group: identifiers, remarks,
             * addresses for the image and its labelled copy, defect items and label axis data. Its
             * upload state starts at UploadStatus.EMPTY.
             */
            public static class PhotoBean implements Serializable {
                /**
                 * photoId : null
                 * checkItemCode : 100003
                 * rejectRemark : 4
                 * remark : 111
                 * photoType : 0
                 * photoLocalURL :
                 * photoName : 侧导1
                 */

                private UploadStatus uploadStatus = UploadStatus.EMPTY;
                private String checkItemCode;
                private String rejectRemark;
                private String remark;
                private String photoId;
                /**
                 * photoType is a boxed Integer, null until it is set. Check for null before
                 * comparing it with a number.
                 */
                private Integer photoType;
                /**
                 * Four separate address strings describe the photo. None of them is derived from
                 * another here, so whoever fills the bean must set each one it needs.
                 */
                private String photoLocalURL;
                private String photoURL;
                private String photoFullURL;
                private String photoSmallURL;
                private String photoName;
                private String idStr;
                private String photoCode;
                private String helpPhotoUrl;
                /**
                 * status is a boxed Integer with no default. It is separate from uploadStatus and
                 * is not updated when uploadStatus changes.
                 */
                private Integer status;
                //  缺陷
                private ArrayList<DefectItemsBaseBean> defectItems = new ArrayList<>();
                //标注图
                private String photoLabelFullURL;
                /**
                 * Four more independent strings hold the addresses of the labelled image. No local
                 * form is linked to its remote form.
                 */
                private String photoLabelSmallURL;
                private String photoLabelLocalFullUrl;
                private String photoLabelLocalSmallUrl;
                /**
                 * defectLabelConfig is a plain int that defaults to 0 when no value is set.
                 */
                private int defectLabelConfig;
                /**
                 * labelAxisChanged is an int, not a boolean, and it starts at 0. This class gives
                 * no meaning to any value.
                 */
                private int labelAxisChanged;
                /**
                 * labelAxisMap starts as an empty HashMap, so lookups return null rather than
                 * throwing. The class does not keep it in step with axisList.
                 */
                private Map<String, String> labelAxisMap = new HashMap<>();
                /**
                 * The element type comes from a nested bean of RingCarDataBean, so changes to that
                 * nesting affect this field. The list starts empty.
                 */
                private List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean.AxisListBean> axisList = new ArrayList<>();

                public int getDefectLabelConfig() {
                    return defectLabelConfig;
                }

                public void setDefectLabelConfig(int defectLabelConfig) {
                    this.defectLabelConfig = defectLabelConfig;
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

                public String getPhotoLabelLocalFullUrl() {
                    return photoLabelLocalFullUrl;
                }

                public void setPhotoLabelLocalFullUrl(String photoLabelLocalFullUrl) {
                    this.photoLabelLocalFullUrl = photoLabelLocalFullUrl;
                }

                public String getPhotoLabelLocalSmallUrl() {
                    return photoLabelLocalSmallUrl;
                }

                public void setPhotoLabelLocalSmallUrl(String photoLabelLocalSmallUrl) {
                    this.photoLabelLocalSmallUrl = photoLabelLocalSmallUrl;
                }

                public int getLabelAxisChanged() {
                    return labelAxisChanged;
                }

                public void setLabelAxisChanged(int labelAxisChanged) {
                    this.labelAxisChanged = labelAxisChanged;
                }

                public Map<String, String> getLabelAxisMap() {
                    return labelAxisMap;
                }

                public void setLabelAxisMap(Map<String, String> labelAxisMap) {
                    this.labelAxisMap = labelAxisMap;
                }

                public List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean.AxisListBean> getAxisList() {
                    return axisList;
                }

                public void setAxisList(List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean.AxisListBean> axisList) {
                    this.axisList = axisList;
                }

                public String getIdStr() {
                    return idStr;
                }

                public void setIdStr(String idStr) {
                    this.idStr = idStr;
                }

                public String getPhotoCode() {
                    return photoCode;
                }

                public void setPhotoCode(String photoCode) {
                    this.photoCode = photoCode;
                }

                public Integer getPhotoType() {
                    return photoType;
                }

                public void setPhotoType(Integer photoType) {
                    this.photoType = photoType;
                }

                public String getHelpPhotoUrl() {
                    return helpPhotoUrl;
                }

                public void setHelpPhotoUrl(String helpPhotoUrl) {
                    this.helpPhotoUrl = helpPhotoUrl;
                }

                public Integer getStatus() {
                    return status;
                }

                public void setStatus(Integer status) {
                    this.status = status;
                }

                /**
                 * Returns UploadStatus.EMPTY until a setter changes it, and null only if a caller
                 * sets null.
                 */
                public UploadStatus getUploadStatus() {
                    return uploadStatus;
                }

                public void setUploadStatus(UploadStatus uploadStatus) {
                    this.uploadStatus = uploadStatus;
                }

                public String getPhotoLocalURL() {
                    return photoLocalURL;
                }

                public void setPhotoLocalURL(String photoLocalURL) {
                    this.photoLocalURL = photoLocalURL;
                }

                public String getPhotoId() {
                    return photoId;
                }

                public void setPhotoId(String photoId) {
                    this.photoId = photoId;
                }

                public String getPhotoURL() {
                    return photoURL;
                }

                public void setPhotoURL(String photoURL) {
                    this.photoURL = photoURL;
                }

                public String getPhotoFullURL() {
                    return photoFullURL;
                }

                public void setPhotoFullURL(String photoFullURL) {
                    this.photoFullURL = photoFullURL;
                }

                public String getPhotoSmallURL() {
                    return photoSmallURL;
                }

                public void setPhotoSmallURL(String photoSmallURL) {
                    this.photoSmallURL = photoSmallURL;
                }

                public String getPhotoName() {
                    return photoName;
                }

                public void setPhotoName(String photoName) {
                    this.photoName = photoName;
                }

                public String getCheckItemCode() {
                    return checkItemCode;
                }

                public void setCheckItemCode(String checkItemCode) {
                    this.checkItemCode = checkItemCode;
                }

                public String getRejectRemark() {
                    return rejectRemark;
                }

                public void setRejectRemark(String rejectRemark) {
                    this.rejectRemark = rejectRemark;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                /**
                 * Returns the live list, not a copy. Adding defects to the result changes this
                 * photo directly.
                 */
                public ArrayList<DefectItemsBaseBean> getDefectItems() {
                    return defectItems;
                }

                public void setDefectItems(ArrayList<DefectItemsBaseBean> defectItems) {
                    this.defectItems = defectItems;
                }
            }
        }
    }
}
