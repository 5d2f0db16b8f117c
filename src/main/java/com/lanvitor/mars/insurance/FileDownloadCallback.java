/*
 * Streams the body of a successful OkHttp response into an already-open output stream, reporting
 * download percentages to a listener as bytes arrive. After the body is fully read, both streams
 * are closed, external files are announced through FileDownloadUtil, and completion is reported
 * with the target path. Network errors, non-success statuses and read or write errors all end in
 * onDownloadFailed with a message.
 */
package com.lanvitor.mars.insurance;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class FileDownloadCallback implements Callback {
    private final FileDownloadUtil.DownloadListener listener;
    /**
     * Opened by the caller, but written to and closed here on both the success and the IOException
     * paths.
     */
    private final FileOutputStream finalOutputStream;
    /**
     * Minimum rise in percentage points between two progress reports.
     */
    private final int downloadCallbackStep;
    private final boolean external;
    private final Context context;
    private final File file;
    private final String downloadFilePath;

    FileDownloadCallback(FileDownloadUtil.DownloadListener listener, FileOutputStream finalOutputStream, int downloadCallbackStep, boolean external, Context context, File file, String downloadFilePath) {
        this.listener = listener;
        this.finalOutputStream = finalOutputStream;
        this.downloadCallbackStep = downloadCallbackStep;
        this.external = external;
        this.context = context;
        this.file = file;
        this.downloadFilePath = downloadFilePath;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        listener.onDownloadFailed(e.getLocalizedMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            InputStream inputStream = response.body().byteStream();
            // 40 KiB read buffer; each read writes and counts only the len bytes actually filled.
            byte[] buff = new byte[40 * 1024];
            int len;

            int lastProgressValue = 0;
            try {
                int progress;
                int max = 0;

                try {
                    String maxLength = response.header("content-length");
                    // A missing or non-numeric content-length throws here and leaves max at 0.
                    max = Integer.valueOf(maxLength, 10);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                listener.onDownloadProgress(0);

                int sum = 0;
                while ((len = inputStream.read(buff)) != -1) {
                    finalOutputStream.write(buff, 0, len);

                    if (max >= 0) {
                        sum += len;
                        // With max 1000 and step 5, a first 40-byte read gives 4 and is not
                        // reported; the next gives 8, which is reported and stored. When max is 0,
                        // the division gives Infinity, which is clamped to 100, so no report
                        // follows the initial 0.
                        progress = (int) Math.ceil(100.0 * sum / max);
                        if (progress > 100) {
                            progress = 100;
                        }

                        // Report only once the progress has advanced by at least the configured step
                        if (progress != 100 && progress - lastProgressValue >= downloadCallbackStep) {
                            listener.onDownloadProgress(progress);
                            lastProgressValue = progress;
                        }
                    }
                }
                // The data is flushed and the streams closed before the media notification and
                // completion callback, so the file is fully written first.
                finalOutputStream.flush();
                finalOutputStream.close();
                inputStream.close();

                if (external) {
                    FileDownloadUtil.notifySystemLibMediaAdded(context, file);
                }

                listener.onDownloadComplete(downloadFilePath);
            } catch (IOException e) {
                // Failure is reported first; the streams are then closed, and any error from
                // closing is only printed.
                listener.onDownloadFailed(e.getLocalizedMessage());
                if (finalOutputStream != null) {
                    try {
                        finalOutputStream.close();
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException eio) {
                        eio.printStackTrace();
                    }
                }
            }
        } else {
            // A non-success HTTP status reports the status message and never touches the output
            // stream.
            listener.onDownloadFailed(response.message());
        }
    }
}
