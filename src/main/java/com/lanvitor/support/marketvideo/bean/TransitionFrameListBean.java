/*
 * Describes one frame of a template video. frameConfig is a JSON element array that
 * VideoCompoundManager fills and renders to a picture, and frameDuration sets how long that
 * picture shows. An animation follows it only when transitionDuration is nonzero and
 * transitionType is neither empty nor None.
 */
package com.lanvitor.support.marketvideo.bean;

public class TransitionFrameListBean {

    private String frameConfig;
    private float frameDuration;
    private float transitionDuration;
    /**
     * Unrecognized names, and names that differ only in case, map to the Fade animation.
     */
    private String transitionType;

    public String getFrameConfig() {
        return frameConfig;
    }

    public void setFrameConfig(String frameConfig) {
        this.frameConfig = frameConfig;
    }

    public float getFrameDuration() {
        return frameDuration;
    }

    public void setFrameDuration(float frameDuration) {
        this.frameDuration = frameDuration;
    }

    public float getTransitionDuration() {
        return transitionDuration;
    }

    public void setTransitionDuration(float transitionDuration) {
        this.transitionDuration = transitionDuration;
    }

    public String getTransitionType() {
        return transitionType;
    }

    public void setTransitionType(String transitionType) {
        this.transitionType = transitionType;
    }
}
