/*
 * Video layout for one template, read by VideoCompoundManager. The first element of the
 * backgroundConfig JSON array sets the output width and height. The margins give the offset and
 * the resolution gives the size of the rectangle where each frame picture is placed.
 * backgroundMusicUrl is downloaded before synthesis starts.
 */
package com.lanvitor.support.marketvideo.bean;

import java.util.List;

public class VideoConfigurationBean {

    private String backgroundConfig;
    private String backgroundMusicUrl;
    /**
     * With margins 40 and 100 and a 640x360 resolution, frames are placed in Rect(40, 100, 680,
     * 460).
     */
    private int horizontalMargin;
    private int resolutionHeight;
    private int resolutionWidth;
    private int verticalMargin;
    /**
     * One entry per frame in playback order; it also sets how many pictures are rendered, so an
     * empty list means nothing renders and no video is made.
     */
    private List<TransitionFrameListBean> transitionFrameList;

    public String getBackgroundConfig() {
        return backgroundConfig;
    }

    public void setBackgroundConfig(String backgroundConfig) {
        this.backgroundConfig = backgroundConfig;
    }

    public int getVerticalMargin() {
        return verticalMargin;
    }

    public void setVerticalMargin(int verticalMargin) {
        this.verticalMargin = verticalMargin;
    }

    public int getResolutionHeight() {
        return resolutionHeight;
    }

    public void setResolutionHeight(int resolutionHeight) {
        this.resolutionHeight = resolutionHeight;
    }

    public int getHorizontalMargin() {
        return horizontalMargin;
    }

    public void setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    public int getResolutionWidth() {
        return resolutionWidth;
    }

    public void setResolutionWidth(int resolutionWidth) {
        this.resolutionWidth = resolutionWidth;
    }

    public String getBackgroundMusicUrl() {
        return backgroundMusicUrl;
    }

    public void setBackgroundMusicUrl(String backgroundMusicUrl) {
        this.backgroundMusicUrl = backgroundMusicUrl;
    }

    public List<TransitionFrameListBean> getTransitionFrameList() {
        return transitionFrameList;
    }

    public void setTransitionFrameList(List<TransitionFrameListBean> transitionFrameList) {
        this.transitionFrameList = transitionFrameList;
    }
}
