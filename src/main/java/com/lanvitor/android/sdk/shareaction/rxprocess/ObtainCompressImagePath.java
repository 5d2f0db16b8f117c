/*
 * A reactive-chain step that compresses a local image for WeChat sharing and records the output
 * path as the ImageModel's compressed path. It acts only on a non-empty original path that starts
 * with "/" and passes ShareBitmapUtil's validity check; any other model passes through unchanged.
 * An IOException or NullPointerException from compression is caught and reported through
 * sendBugtagsLog. The model is then returned with its compressed path left as it was.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess;

import android.text.TextUtils;
import android.text.format.Formatter;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.compress.WeChatCommonCompress;
import com.lanvitor.android.sdk.shareaction.log.ShareSendLogger;
import com.lanvitor.android.sdk.shareaction.model.ImageModel;
import com.lanvitor.android.sdk.shareaction.util.ShareBitmapUtil;
import com.lanvitor.android.sdk.shareaction.util.ShareFileUtil;
import com.lanvitor.android.sdk.shareaction.util.ShareMemoryUtil;

import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;

/**
 * Wechat分享的时候，压缩Image
 */

public class ObtainCompressImagePath implements Function<ImageModel, ImageModel> {

    @Override
    public ImageModel apply(ImageModel model) {
        if (!TextUtils.isEmpty(model.getOriginImagePath())) {
            // Only absolute file paths reach the compressor, so an unconverted URL or resource id
            // is returned untouched.
            if (ShareBitmapUtil.checkImagePathValidity(model.getOriginImagePath()) && model.getOriginImagePath().startsWith("/")) {
                try {
                    String compressedImagePath = WeChatCommonCompress.getInstance().getCommonCompressResult(model.getOriginImagePath());
                    model.setCompressedImagePath(compressedImagePath);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendBugtagsLog(model, e);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    sendBugtagsLog(model, e);
                }
            }
        }
        return model;
    }

    /**
     * 发送压缩图片失败的崩溃到Bugtags
     *
     * @param model
     * @param e
     */
    private void sendBugtagsLog(ImageModel model, Exception e) {
        // Gathers the image URL, local path, temp-folder size, free memory and the exception into
        // ShareSendLogger. Sizes are recorded as "byte-<count>  formatSize-<readable>", with the
        // readable part from Formatter.formatFileSize.
        ShareSendLogger.addImageUrl(model.getImageUrl());
        ShareSendLogger.addImageLocalPath(model.getOriginImagePath());
        //缓存的文件路径的大小
        File sdCardTmpDir = new File(ShareFileUtil.getTmpPath(ShareEngine.getContext()));
        long cacheFileFolderSize = ShareFileUtil.getFolderSize(sdCardTmpDir);
        ShareSendLogger.addCacheFileFolderSize("byte-" + cacheFileFolderSize + "  formatSize-" + Formatter.formatFileSize(ShareEngine.getContext(), cacheFileFolderSize));
        //可获取的内存大小
        long availableMemorySize = ShareMemoryUtil.getAvailableMemorySize();
        ShareSendLogger.addAvailableMemorySize("byte-" + availableMemorySize + "  formatSize-" + Formatter.formatFileSize(ShareEngine.getContext(), availableMemorySize));
        //ERROR信息
        ShareSendLogger.addException(e);
        // Sending happens last so the report carries every field added above.
        ShareSendLogger.beginSendBugtags();
    }
}
