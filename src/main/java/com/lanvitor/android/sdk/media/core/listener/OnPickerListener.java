/*
 * End of a pick: the medias on success, or the failure message, as BaseActivity and CameraActivity
 * send them.
 */
package com.lanvitor.android.sdk.media.core.listener;

import com.lanvitor.android.sdk.media.core.model.MediaEntity;

import java.util.List;

/**
 * 媒体选择结果回调
 */
public interface OnPickerListener {
    void onPickSuccess(List<MediaEntity> result);

    void onPickFailed(String message);
}
