/*
 * Streams a response body into a new file in 8 KB chunks, reporting the running byte count.
 * Reading stops early when the shared cancel flag is set. Completion and error reset the shared
 * download state in CoreRetrofitDownLoadManager, so another download can start.
 */
package com.velvimex.core.base.retrofit.net;

import android.content.Context;

import com.velvimex.core.base.retrofit.call.CoreDownLoadCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.subscribers.DisposableSubscriber;
import okhttp3.ResponseBody;

/**
 * Writes a downloaded body to the app's files folder and reports progress and the file.
 */
public class CoreDownSubscriber extends DisposableSubscriber<ResponseBody> {
    private final CoreDownLoadCallBack callBack;
    private final Context context;

    public CoreDownSubscriber(CoreDownLoadCallBack callBack, Context context) {
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void onNext(ResponseBody body) {
        // The current time in milliseconds makes each name distinct, so an earlier download is not
        // overwritten.
        String name = "download_" + System.currentTimeMillis();
        File file = new File(context.getFilesDir(), name);
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // OkHttp reports -1 when the length is unknown, so onProgress can receive -1 as total.
            long total = body.contentLength();
            long current = 0;
            int read;
            // The cancel flag is checked after every chunk; a cancelled download leaves the partly
            // written file on disk.
            while ((read = in.read(buffer)) != -1 && !CoreRetrofitDownLoadManager.isCancel) {
                out.write(buffer, 0, read);
                current += read;
                if (callBack != null) {
                    callBack.onProgress(current, total);
                }
            }
            // Success is reported only when the loop ended at end of stream, not by cancelling.
            if (callBack != null && !CoreRetrofitDownLoadManager.isCancel) {
                callBack.onSucess(file.getAbsolutePath(), name, file.length());
            }
        } catch (Exception e) {
            // Any read or write failure goes through onError, which clears the downloading flag
            // and tells the callback.
            onError(e);
        }
    }

    @Override
    public void onError(Throwable t) {
        CoreRetrofitDownLoadManager.isDownLoading = false;
        if (callBack != null) {
            callBack.onError(t);
        }
    }

    @Override
    public void onComplete() {
        // Resetting the cancel flag here lets the next download start uncancelled.
        CoreRetrofitDownLoadManager.isDownLoading = false;
        CoreRetrofitDownLoadManager.isCancel = false;
    }
}
