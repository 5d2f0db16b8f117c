/*
 * Uploads one local file to the named bucket through MediaUploader and answers requestCode once.
 * On failure the answer is {success: false}; on success it is {success: true, data: {imageUrl:
 * online path}}. Start and progress events are ignored.
 */
package com.lanvitor.mars.router;

import android.content.Context;
import android.net.Uri;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.core.listener.OnProcessorListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.upload.internal.MediaUploader;

import java.util.HashMap;
import java.util.Map;

public class FixKirinUpload {


    public static void mediaUpload(
            final Context context,
            final int requestCode,
            final String path,
            final String bucketName
    ) {
        Uri uri = Uri.parse(path);
        String filePath = uri.getPath();
        MediaEntity mediaEntity = new MediaEntity();
        // a path without an extension gets file type 1
        if(!filePath.contains(".")){
            // A path with a dot anywhere keeps the MediaEntity default type, even when the dot is
            // only in a folder name, as in "/dir.x/img".
            mediaEntity.setFileType(1);
        }
        mediaEntity.setLocalPath(filePath);
        mediaEntity.setBucketName(bucketName);
        MediaUploader.asyncUploadMedia(null, mediaEntity, null, null, new OnProcessorListener() {
            @Override
            public void onStart(MediaEntity mediaEntity) {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFailed(String errorMessage) {
                Map<String, Object> map = new HashMap<>();
                map.put("success",false);
                Router.invokeCallback(requestCode, map);
            }

            @Override
            public void onSuccess(final MediaEntity mediaEntity) {
                Map<String, Object> data = new HashMap<>();
                Map<String, Object> responseInfo = new HashMap<>();
                responseInfo.put("imageUrl", mediaEntity.getOnlinePath());
                data.put("success", true);
                data.put("data", responseInfo);
                Router.invokeCallback(requestCode, data);
            }
        });
    }
}
