/*
 * Wraps the media SDK's asynchronous upload in an Observable. The bitmap is written to a JPEG temp
 * file and uploaded, and the online path is emitted once.
 */
package com.lanvitor.android.sdk.camera.plugin.utils;

import android.graphics.Bitmap;

import com.lanvitor.android.sdk.media.core.listener.OnProcessorListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.upload.internal.MediaUploader;

import java.io.File;
import java.io.FileOutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Uploads a picture through the media SDK's uploader and emits its online address.
 */
public class UploadUtils {

    public static Observable<String> upload(final Bitmap bitmap, final String bucketName) {
        // Cold: nothing happens until subscription, and each subscription writes and uploads the
        // file again.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // Created in the default temp directory, on the subscribing thread.
                File file = File.createTempFile("camera", ".jpg");
                // The stream closes before the upload starts, so the file is complete; JPEG
                // quality is 90.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                MediaEntity media = MediaEntity.newBuilder().localPath(file.getAbsolutePath()).fileType(MimeType.ofImage()).build();
                media.setBucketName(bucketName);
                MediaUploader.asyncUploadMedia(null, media, null, null, new OnProcessorListener() {
                    @Override
                    public void onStart(MediaEntity mediaEntity) {
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(MediaEntity mediaEntity) {
                        // Emits one value and then completes, so a downstream map runs once.
                        emitter.onNext(mediaEntity.getOnlinePath());
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        // The message becomes the error subscribers see, such as the failure
                        // consumer in OCR2Utils.
                        emitter.onError(new Exception(errorMessage));
                    }
                });
            }
        });
    }
}
