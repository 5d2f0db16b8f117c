/*
 * Models a video configuration response: it extends NewBaseBean and adds a NewVideoConfigDataBean
 * payload with a report code, a play address, an album flag and a list of videos. Each NewVideos
 * entry pairs descriptive settings (code, name, id, sort, optional flag, maximum play time,
 * remarks) with local progress fields. Those progress fields are an upload status starting at
 * UploadStatus.EMPTY, a local file path and a compress flag. VideoRemarksBean entries carry a
 * remark, its type and a selected flag. No method validates or converts anything; every setter
 * stores its argument as given.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class GetNewVideoConfigBean extends NewBaseBean implements Serializable {

    private NewVideoConfigDataBean data;

    public NewVideoConfigDataBean getData() {
        return data;
    }

    public void setData(NewVideoConfigDataBean data) {
        this.data = data;
    }

    public static class NewVideoConfigDataBean implements Serializable {

        /**
         * A plain int starting at 0, so a value that is never set reads as 0; nothing in this
         * class gives meaning to other values.
         */
        private int videoAlbum=0;

        public int getVideoAlbum() {
            return videoAlbum;
        }

        public void setVideoAlbum(int videoAlbum) {
            this.videoAlbum = videoAlbum;
        }

        private String reportCode;
        private String vodAddress;//播放链接

        public String getVodAddress() {
            return vodAddress;
        }

        public void setVodAddress(String vodAddress) {
            this.vodAddress = vodAddress;
        }
        /**
         * Null until setVideoIds is called; the setter keeps the caller's list reference, so later
         * changes to that list show here.
         */
        private List<NewVideos> videoIds;

        public String getReportCode() {
            return reportCode;
        }

        public void setReportCode(String reportCode) {
            this.reportCode = reportCode;
        }

        public List<NewVideos> getVideoIds() {
            return videoIds;
        }

        public void setVideoIds(List<NewVideos> videoIds) {
            this.videoIds = videoIds;
        }

        public static class NewVideos implements Serializable {

            /**
             * Initialized to UploadStatus.EMPTY, so a new entry has a non-null status unless
             * setUploadStatus(null) is called.
             */
            private UploadStatus uploadStatus =UploadStatus.EMPTY;

            public UploadStatus getUploadStatus() {
                return uploadStatus;
            }

            public void setUploadStatus(UploadStatus uploadStatus) {
                this.uploadStatus = uploadStatus;
            }
            private String videoPID;//PID
            /**
             * optional, playMaxTime and sort are boxed Integers with no default. They stay null
             * until set, and unboxing them before then throws NullPointerException.
             */
            private Integer optional;
            private Integer playMaxTime;
            private Integer sort;
            private String videoAddress;
            private String videoCode;
            private String videoName;
            private String videoId;
            private String videoLocalPath;
            /**
             * Public as well as exposed through isCompress and setCompress, so other code can
             * change it directly without going through the setter; it starts false.
             */
            public boolean compress;//当前视频是否压缩过

            public String getVideoPID() {
                return videoPID;
            }

            public void setVideoPID(String videoPID) {
                this.videoPID = videoPID;
            }

            public boolean isCompress() {
                return compress;
            }

            public void setCompress(boolean compress) {
                this.compress = compress;
            }

            public String getVideoLocalPath() {
                return videoLocalPath;
            }

            public void setVideoLocalPath(String videoLocalPath) {
                this.videoLocalPath = videoLocalPath;
            }

            public List<VideoRemarksBean> getVideoRemarks() {
                return videoRemarks;
            }

            public void setVideoRemarks(List<VideoRemarksBean> videoRemarks) {
                this.videoRemarks = videoRemarks;
            }

            /**
             * Null until setVideoRemarks is called; the setter stores the caller's list reference
             * rather than a copy.
             */
            private List<VideoRemarksBean> videoRemarks;

            public String getVideoCode() {
                return videoCode;
            }

            public void setVideoCode(String videoCode) {
                this.videoCode = videoCode;
            }

            public String getVideoName() {
                return videoName;
            }

            public void setVideoName(String videoName) {
                this.videoName = videoName;
            }

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }
            public String getVideoAddress() {
                return videoAddress;
            }

            public void setVideoAddress(String videoAddress) {
                this.videoAddress = videoAddress;
            }

            public Integer getPlayMaxTime() {
                return playMaxTime;
            }

            public void setPlayMaxTime(Integer playMaxTime) {
                this.playMaxTime = playMaxTime;
            }

            public Integer getOptional() {
                return optional;
            }

            public void setOptional(Integer optional) {
                this.optional = optional;
            }

            public Integer getSort() {
                return sort;
            }

            public void setSort(Integer sort) {
                this.sort = sort;
            }

            public static class VideoRemarksBean implements Serializable{
                private String code;
                private String remark;
                /**
                 * Starts false; it is a primitive, so it can never be null.
                 */
                private boolean selectedFlag;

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

                private String remarkTypeDesc;
                private String remarkType;
            }
        }
    }
}
