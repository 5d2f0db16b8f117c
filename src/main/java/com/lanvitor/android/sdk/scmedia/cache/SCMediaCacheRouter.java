/*
 * Handles one download per call. The cache name comes from the URL, and a cached copy is answered
 * at once on the calling thread. Otherwise an OkHttp call streams the body into a .part file on
 * OkHttp's thread, sending progress, and renames it into place before the final answer. complete
 * and answerFailure build the two forms of that answer, and sCall remembers only the newest call,
 * which cancelPreDownload cancels.
 */
package com.lanvitor.android.sdk.scmedia.cache;

import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.basic.platform.marketing.utils.AlbumUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Route scmedia_cache: downloads a media file into the cache folder (kept for the next ask),
 * answering "onProgress" events and one "onComplete" with isSuccess, fileUrl and downloadUrl; optionally adds
 * it to the album. cancelPreDownload stops the download under way.
 */
public class SCMediaCacheRouter {
    /**
     * One shared client, so all downloads reuse its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * volatile because it is written on the caller's thread and read by cancelPreDownload on any
     * thread; each new download overwrites it.
     */
    private static volatile Call sCall;

    public static void downloadToAlbum(final Context context, final int routerId, final String downloadUrl, final boolean isToAlbum) {
        File dir = new File(context.getCacheDir(), "scmedia_cache");
        dir.mkdirs();
        // Takes the last path segment and turns anything but letters, digits, underscore, dot and
        // dash into _, so a segment "clip 1.mp4" becomes clip_1.mp4.
        String name = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1).replaceAll("[^\\w.-]", "_");
        // The hex hash of the whole URL usually keeps apart two URLs that end in the same segment.
        final File file = new File(dir, Integer.toHexString(downloadUrl.hashCode()) + "_" + name);
        // Only a finished download gets this name, since data goes to .part and is renamed last,
        // so an existing file is a complete copy.
        if (file.exists()) {
            complete(context, routerId, downloadUrl, file, isToAlbum);
            return;
        }
        Call call = CLIENT.newCall(new Request.Builder().url(downloadUrl).build());
        sCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Also reached when cancelPreDownload cancels a call before it responds, so a
                // cancel is answered as isSuccess false.
                answerFailure(routerId);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Writing to a side file keeps a broken download from ever looking like a cached
                // one.
                File part = new File(file.getPath() + ".part");
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = body.contentLength();
                    long read = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            read += n;
                            // With an unknown length (-1) or an empty body no progress is sent;
                            // the long multiply cannot overflow, and 4096 of 8192 bytes gives 50.
                            if (total > 0) {
                                Map<String, Object> progress = new HashMap<>();
                                progress.put("event", "onProgress");
                                progress.put("progress", (int) (read * 100 / total));
                                Router.invokeCallback(routerId, progress, false);
                            }
                        }
                    }
                    // renameTo reports failure only by returning false, which is turned into the
                    // failure path here.
                    if (!part.renameTo(file)) {
                        throw new IOException("can't keep " + file);
                    }
                    complete(context, routerId, downloadUrl, file, isToAlbum);
                } catch (IOException e) {
                    // Drops the partial file so the next request starts over; a read cut short by
                    // a cancel also lands here.
                    part.delete();
                    answerFailure(routerId);
                }
            }
        });
    }

    /**
     * context is not used, and only the most recent download is cancelled.
     */
    public static void cancelPreDownload(Context context) {
        Call call = sCall;
        if (call != null) {
            call.cancel();
        }
    }

    private static void complete(Context context, int routerId, String downloadUrl, File file, boolean isToAlbum) {
        if (isToAlbum) {
            // Runs on whichever thread finishes the request: the caller's for a cached file,
            // OkHttp's otherwise.
            AlbumUtils.addToAlbum(context, file.getPath());
        }
        Map<String, Object> result = new HashMap<>();
        result.put("event", "onComplete");
        result.put("isSuccess", true);
        result.put("fileUrl", file.getPath());
        result.put("downloadUrl", downloadUrl);
        Router.invokeCallback(routerId, result);
    }

    private static void answerFailure(int routerId) {
        Map<String, Object> result = new HashMap<>();
        result.put("event", "onComplete");
        result.put("isSuccess", false);
        Router.invokeCallback(routerId, result);
    }
}
