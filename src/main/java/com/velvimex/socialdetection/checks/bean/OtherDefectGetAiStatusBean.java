/*
 * Wraps an AI analysis status result. It extends NewBaseBean and adds a data field holding an
 * analysis status, a display status, a photo count and a list of video results. The three counts
 * and statuses are boxed Integers that stay null until they are set.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

// AI分析状态的Bean
public class OtherDefectGetAiStatusBean extends NewBaseBean implements Serializable {
    /**
     * data is null until it is set. Check it before reading any status.
     */
    private AnalyseBean data;

    public AnalyseBean getData() {
        return data;
    }

    public void setData(AnalyseBean data) {
        this.data = data;
    }

    /**
     * AnalyseBean is an inner, non-static class. Each instance needs an enclosing
     * OtherDefectGetAiStatusBean, so it is created as outer.new AnalyseBean(). Java serialization
     * of it also writes that enclosing object.
     */
    public class AnalyseBean implements Serializable {
        // AI分析状态
        private Integer analyseStatus;
        // 界面显示状态
        private Integer displayStatus;
        //上传的照片数量
        private Integer photoNum;
        // 视频结果集合
        private ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> videoAnalyseVOS;

        /**
         * The constructor seeds an empty list, so getVideoAnalyseVOS returns non-null until a
         * setter passes null.
         */
        public AnalyseBean() {
            videoAnalyseVOS = new ArrayList<>();
        }

        public Integer getPhotoNum() {
            return photoNum;
        }

        public void setPhotoNum(Integer photoNum) {
            this.photoNum = photoNum;
        }

        public Integer getAnalyseStatus() {
            return analyseStatus;
        }

        public void setAnalyseStatus(Integer analyseStatus) {
            this.analyseStatus = analyseStatus;
        }

        public Integer getDisplayStatus() {
            return displayStatus;
        }

        public void setDisplayStatus(Integer displayStatus) {
            this.displayStatus = displayStatus;
        }

        public ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> getVideoAnalyseVOS() {
            return videoAnalyseVOS;
        }

        public void setVideoAnalyseVOS(ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> videoAnalyseVOS) {
            this.videoAnalyseVOS = videoAnalyseVOS;
        }
    }
}
