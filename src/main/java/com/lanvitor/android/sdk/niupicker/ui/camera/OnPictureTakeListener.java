/*
 * Callback receiving captured picture bytes and an int crop option.
 */
package com.lanvitor.android.sdk.niupicker.ui.camera;

/**
 * 图片拍照后相关操作的回调模型
 */
public interface OnPictureTakeListener {
    void onPictureTake(byte[] data, int cropOption);
}
