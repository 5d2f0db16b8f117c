/*
 * Holds the response for a trace-photo step: NewBaseBean's content plus one TraceData, which
 * carries the procedure flag, report code, upload counters and status, the indexes kept after
 * upload, and the list of TracePhotos. Each TracePhotos describes one photo slot with its path and
 * URL fields, display, require and sort values, its own upload status, delete and divider flags,
 * and a list of ImageRemarksBean options that each carry a selection flag. These classes only
 * store values: counters, statuses and flags change only through setters, and no method derives
 * one field from another.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class TracePhotoBean extends NewBaseBean implements Serializable {
    /**
     * Null until setData is called, so callers of getData must handle a missing payload.
     */
    private TraceData data;
    public TraceData getData() {
        return data;
    }
    public void setData(TraceData data) {
        this.data = data;
    }
    /**
     * Declared static, so an instance holds no hidden reference to a TracePhotoBean and can be
     * created, stored and serialized on its own.
     */
    public static class TraceData implements Serializable{
        private String procedureIsOpen;//流程 是否已开启
        /**
         * Null until set; nothing here ties its size or values to the photoes list, so any match
         * between an index and a photo must be kept by the caller.
         */
        private List<Integer> indexList;//上传成功后，位置索引数据
        /**
         * Both counters start at 0 and change only through their setters; nothing here keeps their
         * sum equal to the number of photos.
         */
        private int uploadSuccessCount = 0;
        private int uploadFailCount = 0;
        /**
         * Starts as EMPTY rather than null, so a freshly built TraceData has a status to read;
         * setStatus can still store null.
         */
        private UploadStatus status = UploadStatus.EMPTY;
        private boolean procedurePhotoNotFound;//流程图 照片不存在
        private String reportCode;//车ID code
        /**
         * Null until setPhotoes is called; getPhotoes returns this same list, so changes made
         * through it change this object.
         */
        private List<TracePhotos> photoes;
        public String getProcedureIsOpen() {
            return procedureIsOpen;
        }

        public void setProcedureIsOpen(String procedureIsOpen) {
            this.procedureIsOpen = procedureIsOpen;
        }

        public List<Integer> getIndexList() {
            return indexList;
        }

        public void setIndexList(List<Integer> indexList) {
            this.indexList = indexList;
        }

        public int getUploadSuccessCount() {
            return uploadSuccessCount;
        }

        public void setUploadSuccessCount(int uploadSuccessCount) {
            this.uploadSuccessCount = uploadSuccessCount;
        }

        public int getUploadFailCount() {
            return uploadFailCount;
        }

        public void setUploadFailCount(int uploadFailCount) {
            this.uploadFailCount = uploadFailCount;
        }

        public UploadStatus getStatus() {
            return status;
        }

        public void setStatus(UploadStatus status) {
            this.status = status;
        }

        public boolean isProcedurePhotoNotFound() {
            return procedurePhotoNotFound;
        }

        public void setProcedurePhotoNotFound(boolean procedurePhotoNotFound) {
            this.procedurePhotoNotFound = procedurePhotoNotFound;
        }

        public List<TracePhotos> getPhotoes() {
            return photoes;
        }

        public void setPhotoes(List<TracePhotos> photoes) {
            this.photoes = photoes;
        }

        public String getReportCode() {
            return reportCode;
        }

        public void setReportCode(String reportCode) {
            this.reportCode = reportCode;
        }

        public static class TracePhotos implements Serializable{
            /**
             * An int rather than a boolean, starting at -1, so a freshly built photo is in a state
             * distinct from the int default of 0; the meaning of each value is decided by the code
             * that reads it.
             */
            private int notFound = -1;//此照片缺失
            /**
             * The accessors for this field and isDelete drop the is prefix, so JavaBeans-style
             * tools see properties named showLine and delete, while the fields keep the names
             * isShowLine and isDelete; code that maps fields and code that maps accessors will not
             * use the same names.
             */
            private boolean isShowLine = false;//是否显示分割线，最后一个不需要显示
            private boolean isDelete = false;//是否删除，默认false
            /**
             * Per-photo status, separate from TraceData's status and also starting at EMPTY;
             * nothing here keeps the two in step.
             */
            private UploadStatus uploadStatus = UploadStatus.EMPTY;
            private List<ImageRemarksBean> imageRemarks;
            private String photoDesc;//照片项描述
            /**
             * This field, smallPhotoPath, fullPhotoPath and localPhotoPath are separate strings.
             * None is filled from another, so each must be set on its own, and a null in one says
             * nothing about the others.
             */
            private String photoPath;
            private String smallPhotoPath;
            private String fullPhotoPath;
            private String remark;//照片项说明
            private String photoTypeDesc;
            private String helpPhotoUrl;
            private String samplePhotoUrl;
            /**
             * display, require and sort are plain ints that read 0 when never set; sort is only
             * stored here, and this class does not order photos by it.
             */
            private int display;
            private int require;
            private int sort;
            private String photoCode;
            private String sourcePhotoId;
            private String photoType;
            private String localPhotoPath;

            /**
             * Returns the delete mark only; setting it does not remove the photo from any list, so
             * callers must skip marked photos themselves.
             */
            public boolean isDelete() {
                return isDelete;
            }

            public void setDelete(boolean delete) {
                isDelete = delete;
            }

            public boolean isShowLine() {
                return isShowLine;
            }

            public void setShowLine(boolean showLine) {
                isShowLine = showLine;
            }

            public UploadStatus getUploadStatus() {
                return uploadStatus;
            }

            public void setUploadStatus(UploadStatus uploadStatus) {
                this.uploadStatus = uploadStatus;
            }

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

            public int getDisplay() {
                return display;
            }

            public void setDisplay(int display) {
                this.display = display;
            }

            public String getFullPhotoPath() {
                return fullPhotoPath;
            }

            public void setFullPhotoPath(String fullPhotoPath) {
                this.fullPhotoPath = fullPhotoPath;
            }

            public int getRequire() {
                return require;
            }

            public void setRequire(int require) {
                this.require = require;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getPhotoDesc() {
                return photoDesc;
            }

            public void setPhotoDesc(String photoDesc) {
                this.photoDesc = photoDesc;
            }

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

            public String getPhotoType() {
                return photoType;
            }

            public void setPhotoType(String photoType) {
                this.photoType = photoType;
            }

            public int getNotFound() {
                return notFound;
            }

            public void setNotFound(int notFound) {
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

            /**
             * Static nested class, so a remark option can be built and serialized without an
             * enclosing TracePhotos. selectedFlag starts false, so an option reads as unselected
             * until it is set to true.
             */
            public static class ImageRemarksBean implements Serializable {
                private String remarkTypeDesc;
                private String code;
                private String remark;
                private String remarkType;
                private boolean selectedFlag;//默认false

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
    }
}
