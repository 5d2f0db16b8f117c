/*
 * A plain View with no drawing of its own that carries a video path and two share URLs.
 * getShareUrl returns the blurred URL unless updateBlur(false) has been called.
 */
package com.lanvitor.basic.platform.marketing.ui;

import android.content.Context;
import android.view.View;

/**
 * 用于返回视频路径和分享链接
 */
public class ShareEmptyView extends View {

    private String videoPath;

    private String shareUrl;
    //图片穿透&模糊时的链接
    private String blurShareUrl;

    private boolean isBlur = true;//默认是模糊的

    public ShareEmptyView(Context context) {
        super(context);
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setShareUrl(String url, String blurUrl) {
        this.shareUrl = url;
        this.blurShareUrl = blurUrl;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getShareUrl() {
        // With isBlur true this returns blurShareUrl even when it is null, and ignores shareUrl.
        return isBlur ? blurShareUrl : shareUrl;
    }

    public void updateBlur(boolean isBlur) {
        this.isBlur = isBlur;
    }
}
