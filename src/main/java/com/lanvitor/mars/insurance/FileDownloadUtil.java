/*
 * Resolves the target file and opens it for writing on the calling thread. It then hands the open
 * stream and file to FileDownloadCallback on an OkHttp call enqueued on one lazily created client.
 * Any setup failure goes straight to onDownloadFailed, and no request is made. directory maps the
 * top-level part of the MIME type to a shared public folder or a subfolder of the app's files
 * directory.
 */
package com.lanvitor.mars.insurance;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Downloads a file over HTTP into the app's files (or, when external, the shared folders) and
 * reports progress, the local path or the failure to its listener.
 */
public class FileDownloadUtil {

    public interface DownloadListener {
        void onDownloadProgress(int progress);

        void onDownloadComplete(String localPath);

        void onDownloadFailed(String errorMsg);
    }

    /**
     * Created on the first download and reused by all later ones, so they share one OkHttp client
     * and its connection pool.
     */
    private static OkHttpClient client;

    /**
     * @param fileName  name of the saved file; the URL's last path segment when empty
     * @param dirByType put the file in a folder of its MIME type (image, video, audio, ...)
     */
    public static void download(Context context, String url, String fileName, String mimeType,
                                int downloadCallbackStep, boolean external, boolean dirByType,
                                DownloadListener listener) {
        File file;
        FileOutputStream outputStream;
        try {
            if (TextUtils.isEmpty(fileName)) {
                // A URL without a path gives null here, and the File constructor below then
                // throws; the catch reports that as a failure.
                fileName = Uri.parse(url).getLastPathSegment();
            }
            // a caller may name the whole path (the PDF preview downloads into its temp folder)
            boolean fullPath = new File(fileName).isAbsolute();
            // An absolute name is the whole target, and its parent becomes the folder to create; a
            // relative name goes into the folder that directory chooses.
            File dir = fullPath ? new File(fileName).getParentFile() : directory(context, mimeType, external, dirByType);
            // A folder that already exists or can be created passes; otherwise the IOException
            // goes through the catch to the listener.
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            file = fullPath ? new File(fileName) : new File(dir, fileName);
            // Opened before any request and handed to FileDownloadCallback, so errors during setup
            // never reach the network.
            outputStream = new FileOutputStream(file);
        } catch (Exception e) {
            listener.onDownloadFailed(e.getLocalizedMessage());
            return;
        }
        if (client == null) {
            client = new OkHttpClient();
        }
        // enqueue returns at once and the callback runs on an OkHttp worker thread. The callback
        // receives the listener, stream, step, external flag, context, file and absolute path.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new FileDownloadCallback(listener,
                outputStream, downloadCallbackStep, external, context, file, file.getAbsolutePath()));
    }

    private static File directory(Context context, String mimeType, boolean external, boolean dirByType) {
        // Only the part before the slash counts, so "image/png" gives "image"; a null or empty
        // MIME type gives no type at all.
        String type = TextUtils.isEmpty(mimeType) ? "" : mimeType.split("/")[0];
        // External files go to Downloads by default, or to Pictures, Movies or Music when sorting
        // by type and the type is image, video or audio; every other type stays in Downloads.
        if (external) {
            String shared = Environment.DIRECTORY_DOWNLOADS;
            if (dirByType && "image".equals(type)) {
                shared = Environment.DIRECTORY_PICTURES;
            } else if (dirByType && "video".equals(type)) {
                shared = Environment.DIRECTORY_MOVIES;
            } else if (dirByType && "audio".equals(type)) {
                shared = Environment.DIRECTORY_MUSIC;
            }
            return Environment.getExternalStoragePublicDirectory(shared);
        }
        // Internal files go to files/download, or to a subfolder named by the type when sorting by
        // type and a type is known, e.g. files/download/video for "video/mp4".
        File dir = new File(context.getFilesDir(), "download");
        return dirByType && !TextUtils.isEmpty(type) ? new File(dir, type) : dir;
    }

    /** Lets the gallery and other media apps see a file saved in the shared folders. */
    public static void notifySystemLibMediaAdded(Context context, File file) {
        // With null MIME types and a null callback, the scanner infers the type from the file and
        // sends no completion notice.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
