/*
 * Models a photo-upload page as a three-level tree: ProcessPhotoBean wraps one ProcessData,
 * ProcessData keeps page-wide flags, upload counters and an overall UploadStatus next to a list of
 * ProcessPhotos, and each ProcessPhotos carries the paths, flags and per-photo UploadStatus of one
 * photo plus a list of ImageRemarksBean choices. Every level implements Serializable, so the whole
 * tree can be written out with Java serialization as long as each referenced type supports it. The
 * classes only store values; no method here checks, derives or synchronizes anything between
 * levels.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class ProcessPhotoBean extends NewBaseBean implements Serializable{

    /**
     * Null until setData is called; getData does not create a default, so callers must handle a
     * missing payload themselves.
     */
    private ProcessData data;

    public ProcessData getData() {
        return data;
    }

    public void setData(ProcessData data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without a ProcessPhotoBean instance; it holds
     * state for the whole page, while the photoes list holds the state of each item.
     */
    public static class ProcessData implements Serializable{

        private String procedureIsOpen;//是否开放环节
        /**
         * Kept as a String, so checks against the two page values must compare text, for example
         * "1".equals(pageType), not numbers.
         */
        private String pageType; // 是否开放 上传页(0) 提交页(1)
        private List<Integer> indexList;
        /**
         * Both counters start at 0 and change only through their setters; nothing here keeps them
         * in step with the per-photo upload statuses, so whoever changes a photo's status must
         * adjust these counts as well.
         */
        private int uploadSuccessCount=0;
        private int uploadFailCount=0;
        /**
         * Starts as EMPTY rather than null, so a fresh instance can be switched on directly,
         * unless setStatus(null) has been called.
         */
        private UploadStatus status = UploadStatus.EMPTY;//0空 1loading 2成功 3失败
        private boolean procedurePhotoNotFound;
        private String reportCode;//提交页没返回数据时，也要展示头部，所以需要

        /**
         * Null until set; getPhotoes returns this same list, so adding or removing through it
         * changes the bean directly.
         */
        private List<ProcessPhotos> photoes;

        public String getProcedureIsOpen() {
            return procedureIsOpen;
        }

        public void setProcedureIsOpen(String procedureIsOpen) {
            this.procedureIsOpen = procedureIsOpen;
        }

        public String getPageType() {
            return pageType;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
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

        public String getReportCode() {
            return reportCode;
        }

        public void setReportCode(String reportCode) {
            this.reportCode = reportCode;
        }

        public List<ProcessPhotos> getPhotoes() {
            return photoes;
        }

        public void setPhotoes(List<ProcessPhotos> photoes) {
            this.photoes = photoes;
        }

        /**
         * One photo slot. notFound and aiStatus start at -1, outside the values their comments
         * list, so an untouched slot can be told apart from a reported result. display, require
         * and sort start at 0, and there an unset field cannot be told apart from an explicit 0.
         */
        public static class ProcessPhotos implements Serializable{

            private String photoType;
            private String photoTypeDesc;
            private String photoDesc;
            private String samplePhotoUrl;
            private String helpPhotoUrl;
            private String localPhotoPath;
            private String sourcePhotoId;
            private String photoPath;//大图
            private String photoCode;
            private String fullPhotoPath;//完整地址 大图
            private String smallPhotoPath;
            private String remark;
            private int display;//是否可以删掉照片状态 0不可以删除 1可以删除
            private int notFound=-1; // 是否找到生产商初检关键环节 0没找到，1找到了
            private int aiStatus=-1;//-1初始化 0 成功 1失败
            private boolean isShowLine=false; //这张照片下是否显示一根线 （同类型分割线）
            private boolean isDelete=false; //是否是删除照片
            /**
             * The booleans isShowLine, isDelete and isNot43 use accessors named
             * isShowLine/setShowLine, isDelete/setDelete and isNot43/setNot43. JavaBeans
             * introspection therefore reports the properties as showLine, delete and not43, while
             * tools that read fields see the is-prefixed names.
             */
            private boolean isNot43 = false;

            public boolean isNot43() {
                return isNot43;
            }

            public void setNot43(boolean not43) {
                isNot43 = not43;
            }

            /**
             * Per-photo upload state, separate from ProcessData.status; it starts as EMPTY and
             * changes only through setUploadStatus.
             */
            private UploadStatus uploadStatus=UploadStatus.EMPTY; //图片上传状态 0未上传 1上传中 2上传成功 3上传失败

            private int require;//照片是否必传 0否1是
            /**
             * Null until set; each entry carries its own selectedFlag, so the user's choice lives
             * in the entries, not in this bean.
             */
            private List<ImageRemarksBean> imageRemarks; // 图片备注需用户选择

            public int getAiStatus() {
                return aiStatus;
            }

            public void setAiStatus(int aiStatus) {
                this.aiStatus = aiStatus;
            }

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

            /**
             * Reads sort, which is declared further down among the methods; Java lets a method
             * body use a field declared later in the class.
             */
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

            /**
             * Returns the stored list itself, not a copy.
             */
            public List<ImageRemarksBean> getImageRemarks() {
                return imageRemarks;
            }

            public void setImageRemarks(List<ImageRemarksBean> imageRemarks) {
                this.imageRemarks = imageRemarks;
            }

            private int sort;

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
             * Static nested class with no dependence on the enclosing photo, so remark entries can
             * be built on their own.
             */
            public static class ImageRemarksBean implements Serializable {

                /**
                 * code : aa-0001
                 * remark : 车身彩条完整，无缺失
                 */

                private String code;
                private String remark;
                /**
                 * Primitive boolean, so an entry starts unselected and cannot express an unknown
                 * choice.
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
    }
}
