/*
 * Posts a media file as a multipart form and takes the url from the JSON answer as the media's
 * online path. asyncUploadMedia runs syncUploadMedia on a new thread and turns its return value or
 * exception into listener calls. syncUploadMedia checks the file and the configured host, builds
 * the form, wraps it in ProgressBody so the listener hears percentages, sends it with the shared
 * client and reads the answer. The media object passed in is changed in place and returned.
 */
package com.lanvitor.android.sdk.media.upload.internal;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.OnProcessorListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Uploads a media file to the upload server (SCConfig host "upload"): a multipart POST to
 * /upload with the file and its bucket; the server answers {"url": ...}, which becomes the
 * entity's online path. Progress is told in percent while the body is sent.
 */
public final class MediaUploader {
    static final String HOST_KEY = "upload";
    /**
     * One client is shared by all uploads, so its connections and threads are reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private MediaUploader() {
    }

    /** Uploads on a worker thread; the listener hears start, progress and the result there. */
    public static void asyncUploadMedia(final Context context, final MediaEntity media, final PhoenixOption option,
                                        final String bucketName, final OnProcessorListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // All listener calls happen on this new thread, not the main thread, and the
                // listener must not be null here.
                listener.onStart(media);
                try {
                    listener.onSuccess(syncUploadMedia(media, bucketName, listener));
                } catch (Exception e) {
                    // Exceptions without a message are reported through toString, so the listener
                    // never gets null text.
                    listener.onFailed(e.getMessage() == null ? e.toString() : e.getMessage());
                }
            }
        }, "media-upload").start();
    }

    public static MediaEntity syncUploadMedia(MediaEntity media, String bucketName, final OnProcessorListener listener)
            throws IOException {
        String path = media.getFinalPath();
        // A media without a local file whose online path is an http url counts as already uploaded
        // and is returned unchanged.
        if (TextUtils.isEmpty(path) && MimeType.isHttp(media.getOnlinePath())) {
            return media; // already online: nothing to send
        }
        // Any other empty path, or a path that is not a regular file, fails before a request is
        // made.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            throw new IOException("file not found: " + path);
        }
        String host = SCConfig.with().getHostMap().get(HOST_KEY);
        if (TextUtils.isEmpty(host)) {
            throw new IOException("no upload host");
        }
        // A non-empty bucket argument overrides the media's own bucket; when both are empty no
        // bucket field is sent.
        String bucket = TextUtils.isEmpty(bucketName) ? media.getBucketName() : bucketName;
        File file = new File(path);
        // The media's own mime type wins; otherwise the type follows the file kind, so a video
        // with no mime type goes as video/mp4, audio as audio/mp4 and anything else as image/jpeg.
        String mime = media.getMimeType() != null ? media.getMimeType()
                : media.getFileType() == MimeType.ofVideo() ? "video/mp4"
                : media.getFileType() == MimeType.ofAudio() ? "audio/mp4" : "image/jpeg";
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(mime), file));
        if (!TextUtils.isEmpty(bucket)) {
            body.addFormDataPart("bucketName", bucket);
        }
        // The path /upload is appended to the configured host as it stands.
        Request request = new Request.Builder().url(host + "/upload")
                .post(new ProgressBody(body.build(), listener)).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            // An answer outside the 2xx range fails with the status code in the message.
            if (!response.isSuccessful()) {
                throw new IOException("upload failed: HTTP " + response.code());
            }
            String url;
            try {
                // A body that is not JSON fails as a bad upload answer; a missing url key gives an
                // empty string, which fails below.
                url = new JSONObject(response.body().string()).optString("url");
            } catch (Exception e) {
                throw new IOException("bad upload answer", e);
            }
            if (TextUtils.isEmpty(url)) {
                throw new IOException("upload answer without url");
            }
            // Sets the url on the given entity, which is also the return value.
            media.setOnlinePath(url);
            return media;
        }
    }

    /** Tells the share of the body written so far, in percent, each time it grows. */
    static final class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final OnProcessorListener listener;

        ProgressBody(RequestBody body, OnProcessorListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once before writing; a length of -1 or 0 makes every report 0 percent.
            final long total = contentLength();
            // Counts bytes as they pass to the real sink; the buffer on top gives body.writeTo a
            // BufferedSink to write into.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                int last = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // For a 2,000-byte body, 500 written bytes give 25; integer division rounds
                    // down.
                    int progress = total > 0 ? (int) (written * 100 / total) : 0;
                    // Reports only when the percentage changes, so many small writes within one
                    // percent make a single call; because last starts at -1, the first write
                    // reports whenever a listener is set.
                    if (progress != last && listener != null) {
                        last = progress;
                        listener.onProgress(progress);
                    }
                }
            });
            body.writeTo(counting);
            // The flush pushes what the buffer still holds into the counting sink, so the last
            // bytes are both sent and counted.
            counting.flush();
        }
    }
}
