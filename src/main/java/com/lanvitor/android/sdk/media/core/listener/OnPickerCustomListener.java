package com.lanvitor.android.sdk.media.core.listener;

import com.lanvitor.android.sdk.media.core.model.ImageItem;

import java.util.List;

/**
 * 图片选择结果回调
 */

public interface OnPickerCustomListener {
    /**
     * 图片选择成功 回调
     * @param result  选择图片数据
     */
    void onPickSuccess(List<ImageItem> result);

    /**
     * 图片选择失败时 回调
     * @param message 错误消息
     */
    void onPickFailed(String message);
}
