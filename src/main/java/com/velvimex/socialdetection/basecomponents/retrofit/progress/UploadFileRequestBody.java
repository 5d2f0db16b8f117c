/*
 * Streams a file into an OkHttp request in chunks and reports the running byte count to a
 * DefaultProgressListener after each chunk. The body's length is the file's length, so the percent
 * reaches 100 once the last chunk is written. The listener may be null, and then the file is only
 * copied.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.progress;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * A file part that reports its progress while it is written.
 */
public class UploadFileRequestBody extends RequestBody {
    private final File file;
    private final DefaultProgressListener listener;

    public UploadFileRequestBody(File file, DefaultProgressListener listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data");
    }

    @Override
    public long contentLength() {
        // A missing file reports 0 here, and that total makes the listener drop every update.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The try-with-resources closes the file source even if writing to the network sink fails.
        try (Source source = Okio.source(file)) {
            Buffer buffer = new Buffer();
            long written = 0;
            long read;
            // Each pass reads at most 8192 bytes into the buffer and moves exactly that many bytes
            // to the sink. A 20000-byte file is sent as 8192, 8192 and 3616, with progress
            // reported after each chunk.
            while ((read = source.read(buffer, 8192)) != -1) {
                sink.write(buffer, read);
                written += read;
                if (listener != null) {
                    listener.onProgress(written, contentLength());
                }
            }
        }
    }
}
