package com.lanvitor.android.sdk.niupicker.widget.dialog;

/**
 * 加载动画的速度设置
 */

public interface PictureIndeterminate {
    /**
     * set the animation speed
     * @param scale 1f default
     */
    void setAnimationSpeed(float scale);
}
