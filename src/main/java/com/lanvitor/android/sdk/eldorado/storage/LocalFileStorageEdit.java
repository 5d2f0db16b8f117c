/*
 * Saves content from a Uri, Bitmap, InputStream or File to an app directory, a public directory, a
 * given Uri or a given stream. Options collects source, name, type and destination into one shared
 * Box. Choosing a destination returns a Waybill over that same Box, which can still chain setters.
 * Waybill.prepare resolves the input stream, file name, extension, MIME type and target through
 * LocalFileStorageEditAgent; save then writes with saveOntoStream, while the pending methods stop
 * after prepare. The async variants run the same steps through BackgroundThreadExecutor and report
 * through Callback.
 */
package com.lanvitor.android.sdk.eldorado.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.lanvitor.android.sdk.eldorado.async.BackgroundThreadExecutor;
import com.lanvitor.android.sdk.eldorado.util.AppPackage;
import com.lanvitor.android.sdk.eldorado.util.SystemFeature;
import com.lanvitor.android.sdk.eldorado.util.convert.Md5String;
import com.lanvitor.android.sdk.eldorado.util.convert.MimeTypeString;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LocalFileStorageEdit {

    /**
     * Destination keys stored in Box.to; prepare matches the two app keys exactly and anything
     * beginning with "public/" by prefix.
     */
    public final static String TO_App = "app/";
    public final static String TO_App_Cache = "app/cache";
    public final static String TO_App_Files = "app/data";
    public final static String TO_Public = "public/";

    /**
     * Every setter writes into the Box shared with each Waybill made from it, so later calls
     * overwrite earlier ones until prepare runs.
     */
    static public class Options extends LocalFileStorage.Options<Options, Box> {

        public Options(Box box) {
            super(box);
        }

        /**
         * Each source kind has its own field and all are kept; prepare leaves the choice among
         * them to LocalFileStorageEditAgent.getInputStream.
         */
        public Options source(Uri sourceUri) {
            storageContext.sourceUri = sourceUri;
            return this;
        }

        public Options source(Bitmap sourceImage) {
            storageContext.sourceBitmap = sourceImage;
            return this;
        }

        public Options source(InputStream sourceInputStream) {
            storageContext.sourceInputStream = sourceInputStream;
            return this;
        }

        public Options source(File sourceFile) {
            storageContext.sourceFile = sourceFile;
            return this;
        }

        /**
         * Null becomes "", which prepare treats as unset, as with the name, extension and MIME
         * type setters below.
         */
        public Options applyFileRelativePath(String fileRelativePath) {
            storageContext.fileRelativePath = fileRelativePath == null ? "" : fileRelativePath;
            return this;
        }

        public Options applyFileName(String fileName) {
            storageContext.fileName = fileName == null ? "" : fileName;
            return this;
        }

        public Options applyFileExtension(String fileExtension) {
            storageContext.fileExtension = fileExtension == null ? "" : fileExtension;
            return this;
        }

        public Options applyMimeType(String mimeType) {
            storageContext.mimeType = mimeType == null ? "" : mimeType;
            return this;
        }

        public Options autoRename(boolean autoRename) {
            storageContext.autoRename = autoRename;
            return this;
        }

        /**
         * An explicit stream outranks every other destination: prepare then skips target
         * resolution, so save returns targetUri only if to(Uri) also set it, otherwise null.
         */
        public Waybill to(OutputStream targetOutputStream) {
            storageContext.targetOutputStream = targetOutputStream;
            return new Waybill(storageContext);
        }

        /**
         * With a Uri and no stream, prepare opens the stream through getOutputStreamCompat and
         * ignores the to key.
         */
        public Waybill to(Uri targetUri) {
            storageContext.targetUri = targetUri;
            return new Waybill(storageContext);
        }

        public Waybill toAppCache() {
            storageContext.to = TO_App_Cache;
            return new Waybill(storageContext);
        }

        public Waybill toAppFiles() {
            storageContext.to = TO_App_Files;
            return new Waybill(storageContext);
        }

        public Waybill toPublicDCIM() {
            return toPublic(Environment.DIRECTORY_DCIM);
        }

        public Waybill toPublicPictures() {
            return toPublic(Environment.DIRECTORY_PICTURES);
        }

        /**
         * Videos, audios and documents all go to the public Downloads directory rather than a
         * folder of their own.
         */
        public Waybill toPublicVideos() {
            return toPublicDownloads();
        }

        public Waybill toPublicAudios() {
            return toPublicDownloads();
        }

        public Waybill toPublicDocuments() {
            return toPublicDownloads();
        }

        public Waybill toPublicDownloads() {
            return toPublic(Environment.DIRECTORY_DOWNLOADS);
        }

        /**
         * 将图片保存到公共目录，是用户公开的数据，所以在应用卸载后会被保留，与应用的运行没有直接联系。用户的数据可以在相册中看到
         * 注意在使用前需要判断应用是否有读/写外部存储空间的权限
         * 对应type类型 [ Environment.DIRECTORY_DCIM | Environment.DIRECTORY_PICTURES ]
         */
        public Waybill toPublic(String type) {
            // For example, Environment.DIRECTORY_PICTURES gives "public/Pictures", whose second
            // segment prepare uses as the top folder.
            storageContext.to = TO_Public + type;
            return new Waybill(storageContext);
        }
    }


    /**
     * Extends Options so setters can still be chained after a destination is picked, and adds the
     * prepare and write steps. Its constructor reaches LocalFileStorage.Options, which sets the
     * enable-storage volume only when none is chosen, so the shared Box keeps an earlier choice.
     */
    static public class Waybill extends Options {

        public Waybill(Box box) {
            super(box);
        }

        /**
         * Runs on the caller's thread; a RuntimeException from prepare or saveOntoStream
         * propagates to the caller.
         */
        public Uri save() {
            prepare();
            LocalFileStorageEditAgent.saveOntoStream(storageContext);
            return storageContext.targetUri;
        }

        public void save(Callback<Uri> callback) {
            // onFailed receives the RuntimeException, which is then rethrown wrapped inside the
            // task. onCompleted runs in finally after either outcome. A RuntimeException thrown by
            // onSucceed also reaches onFailed.
            new BackgroundThreadExecutor().execute(() -> {
                try {
                    prepare();
                    LocalFileStorageEditAgent.saveOntoStream(storageContext);
                    if (callback != null) callback.onSucceed(storageContext.targetUri);
                } catch (final RuntimeException e) {
                    if (callback != null) callback.onFailed(e);
                    throw new RuntimeException(e);
                } finally {
                    if (callback != null) callback.onCompleted();
                }
            });
        }

        /**
         * Stops after prepare: the target is resolved, but saveOntoStream is not called.
         */
        public Uri pendingUri() {
            prepare();
            return storageContext.targetUri;
        }

        public void pendingUri(Callback<Uri> callback) {
            new BackgroundThreadExecutor().execute(() -> {
                try {
                    prepare();
                    if (callback != null) callback.onSucceed(storageContext.targetUri);
                } catch (final RuntimeException e) {
                    if (callback != null) callback.onFailed(e);
                    throw new RuntimeException(e);
                } finally {
                    if (callback != null) callback.onCompleted();
                }
            });
        }

        /**
         * Returns the stream that prepare resolved, without writing the source into it.
         */
        public OutputStream pendingOutputStream() {
            prepare();
            return storageContext.targetOutputStream;
        }

        public void pendingOutputStream(Callback<OutputStream> callback) {
            new BackgroundThreadExecutor().execute(() -> {
                try {
                    prepare();
                    if (callback != null) callback.onSucceed(storageContext.targetOutputStream);
                } catch (final RuntimeException e) {
                    if (callback != null) callback.onFailed(e);
                    throw new RuntimeException(e);
                } finally {
                    if (callback != null) callback.onCompleted();
                }
            });
        }

        /**
         * Fills every unset field needed to write: the input stream, file name, extension and MIME
         * type, then the target stream and Uri. Called again on the same Box, target resolution is
         * skipped once targetOutputStream is non-null, so the public path prefix is applied once.
         */
        private void prepare() throws RuntimeException {
            storageContext.sourceInputStream = LocalFileStorageEditAgent.getInputStream(storageContext);

            if (TextUtils.isEmpty(storageContext.fileRelativePath)) {
                storageContext.fileRelativePath = "";
            }

            if (TextUtils.isEmpty(storageContext.fileName)) {
                // Random name when none is given. Math.random() lies in [0,1), so the suffix runs
                // from 1000 to 2000; for example, 0.25 gives 1250, and the MD5 of "eld.storage."
                // plus the time in ms plus "1250" becomes the name.
                storageContext.fileName = Md5String.toMd5("eld.storage." + System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000));
            }

            // The stream is read to guess a type only when both fields are empty, which needs the
            // input stream obtained above; an IOException is turned into a RuntimeException.
            if (TextUtils.isEmpty(storageContext.fileExtension) &&
                TextUtils.isEmpty(storageContext.mimeType)) {
                try {
                    storageContext.mimeType = MimeTypeString.guessMimeTypeFromStream(storageContext.sourceInputStream);
                    storageContext.fileExtension = MimeTypeString.guessFileExtensionFromMimeType(storageContext.mimeType);
                    if (TextUtils.isEmpty(storageContext.fileExtension)) {
                        // Falls back to Android's MimeTypeMap, which returns null when no
                        // extension maps, so fileExtension can end up null.
                        storageContext.fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(storageContext.mimeType);
                    }
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            } else {
                // When only one of the two is given, the other is looked up in MimeTypeMap; when
                // both are given, neither changes.
                if (TextUtils.isEmpty(storageContext.fileExtension)) {
                    storageContext.fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(storageContext.mimeType);
                } else if (TextUtils.isEmpty(storageContext.mimeType)) {
                    storageContext.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(storageContext.fileExtension);
                }
            }

            // Target priority: an existing stream first, then targetUri, then the to key.
            if (storageContext.targetOutputStream == null) {
                if (storageContext.targetUri != null) {
                    storageContext.targetOutputStream = LocalFileStorageEditAgent.getOutputStreamCompat(storageContext);
                } else {
                    // With no stream, Uri or to key, prepare throws a RuntimeException whose
                    // message says to is required.
                    if (TextUtils.isEmpty(storageContext.to)) {
                        throw new RuntimeException("入参: to, 必填!");
                    } else {
                        // App cache and app files differ only in the base directory; both build
                        // the Uri with the File API and open the stream from that.
                        if (storageContext.to.equals(TO_App_Cache)) {
                            File baseDir = LocalFileStorageEditAgent.getDirWithSaveToAppCache(storageContext);
                            storageContext.targetUri = LocalFileStorageEditAgent.getUriViaFileApi(storageContext, baseDir);
                            storageContext.targetOutputStream = LocalFileStorageEditAgent.getOutputStreamViaFileApi(storageContext);
                        } else if (storageContext.to.equals(TO_App_Files)) {
                            File baseDir = LocalFileStorageEditAgent.getDirWithSaveToAppFiles(storageContext);
                            storageContext.targetUri = LocalFileStorageEditAgent.getUriViaFileApi(storageContext, baseDir);
                            storageContext.targetOutputStream = LocalFileStorageEditAgent.getOutputStreamViaFileApi(storageContext);
                        } else if (storageContext.to.startsWith(TO_Public)) {
                            // Prefixes the relative path with the directory segment and the
                            // package name. For example, to "public/Pictures", package
                            // "com.example.app" and relative path "shots" give
                            // "Pictures/com.example.app/shots".
                            storageContext.fileRelativePath = new File(storageContext.to.split("/")[1] + File.separator + AppPackage.getPackageName(storageContext.context), storageContext.fileRelativePath).getPath();
                            // Scoped external storage goes through MediaStore Uris; otherwise the
                            // public directory is reached with the File API.
                            if (SystemFeature.isExternalStorageScoped()) {
                                Uri baseDir = LocalFileStorageEditAgent.getDirWithSaveToPublicStorageViaMediaStoreApi(storageContext);
                                storageContext.targetUri = LocalFileStorageEditAgent.getUriViaMediaStoreApi(storageContext, baseDir);
                                storageContext.targetOutputStream = LocalFileStorageEditAgent.getOutputStreamViaMediaStoreApi(storageContext);
                            } else {
                                File baseDir = LocalFileStorageEditAgent.getDirWithSaveToPublicStorageViaFileApi(storageContext);
                                storageContext.targetUri = LocalFileStorageEditAgent.getUriViaFileApi(storageContext, baseDir);
                                storageContext.targetOutputStream = LocalFileStorageEditAgent.getOutputStreamViaFileApi(storageContext);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Mutable state of one save, shared by the Options and every Waybill built from it. It has no
     * synchronization, and the async methods read and write it from the executor's task.
     */
    public static class Box extends LocalFileStorage.Box {
        Uri sourceUri;
        Bitmap sourceBitmap;
        InputStream sourceInputStream;
        File sourceFile;
        OutputStream targetOutputStream;
        /**
         * Set by to(Uri) or by prepare; returned by save and pendingUri.
         */
        Uri targetUri;
        /**
         * String fields default to "", so unset means empty, which prepare tests with
         * TextUtils.isEmpty.
         */
        String fileRelativePath = "";
        String fileName = "";
        String fileExtension = "";
        String mimeType = "";
        boolean autoRename = true;
        String to = "";

        Callback _Callback;

        Box(Context context) {
            super(context);
        }
    }

    /**
     * Listener for the async Waybill methods: onSucceed gets the result, onFailed gets any
     * RuntimeException (including one thrown by onSucceed), and onCompleted always runs last.
     */
    public interface Callback<T> {
        void onSucceed(final T result);

        void onFailed(final Exception exception);

        void onCompleted();
    }
}
