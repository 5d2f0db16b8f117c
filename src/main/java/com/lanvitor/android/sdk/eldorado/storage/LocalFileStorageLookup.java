/*
 * Provides a fluent lookup API. Options methods fill a LocalFileLookupBox with mime types, size
 * and duration limits, name parts and a relative path. A from* method then picks a root (app
 * cache, app files, or the MediaStore Files collection) and returns a Waybill that shares the same
 * box. Waybill.load stores a forwarding callback on the box and passes the box to
 * LocalFileStorageLookupAgent.query. Because Waybill extends Options, setters called after a from*
 * method still change that same box.
 */
package com.lanvitor.android.sdk.eldorado.storage;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.arch.core.util.Function;

import com.lanvitor.android.sdk.eldorado.util.AppPackage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class LocalFileStorageLookup {

    public interface Callback {

        void onSucceed(LocalStorageFile localStorageFile);

        void onFailed();

        void onCompleted();
    }

    /**
     * Holds the state that the Options setters fill and the lookup query reads. Every setter
     * writes straight into this one instance.
     */
    public static class LocalFileLookupBox extends LocalFileStorage.Box {

        List<String> mimeTypes;
        String fileName;
        String fileExtension;
        String fileNameWithExtension;
        File fileRootDirectory;
        Uri mediaStoreRootDirectory;
        String fileRelativePath;
        Callback _Callback;
        /**
         * These limits stay 0 unless an apply method sets them.
         */
        long maxImagePixel;
        long maxImageWidthPixel;
        long maxImageHeightPixel;
        long maxVideoDuration;
        long maxAudioDuration;
        long maxSize;
        Function<LocalFileLookupBox, Void> _prepare;
        /**
         * Set by fromPublic(directory) to <directory>/<package name>/<fileRelativePath>.
         * fileRelativePath itself is left untouched.
         */
        String _fileRelativePath;

        /**
         * The mime list and both paths start empty rather than null, so setters can append and
         * path joins work without null checks.
         */
        LocalFileLookupBox(Context context) {
            super(context);
            mimeTypes = new ArrayList<>();
            fileRelativePath = "";
            _fileRelativePath = "";
        }
    }

    public static class Options extends LocalFileStorage.Options<Options, LocalFileLookupBox> {
        public Options(LocalFileLookupBox storageContext) {
            super(storageContext);
        }

        /**
         * Appends three exact image types. The list keeps duplicates, so calling this twice adds
         * each type twice.
         */
        public Options ofImage() {
            storageContext.mimeTypes.add("image/jpeg");
            storageContext.mimeTypes.add("image/png");
            storageContext.mimeTypes.add("image/webp");
            return this;
        }

        public Options ofVideo() {
            storageContext.mimeTypes.add("video/mp4");
            return this;
        }

        public Options ofAudio() {
            storageContext.mimeTypes.add("audio/mpeg");
            return this;
        }

        /**
         * Appends a wildcard type in place of listing exact subtypes.
         */
        public Options ofAllImage() {
            storageContext.mimeTypes.add("image/*");
            return this;
        }

        public Options ofAllVideo() {
            storageContext.mimeTypes.add("video/*");
            return this;
        }

        public Options ofAllAudio() {
            storageContext.mimeTypes.add("audio/*");
            return this;
        }

        /**
         * Appends the arguments in order. Duplicates are kept.
         */
        public Options applyMimeType(String... mimeTypes) {
            storageContext.mimeTypes.addAll(Arrays.asList(mimeTypes));
            return this;
        }

        public Options applyMaxImagePixel(long pixel) {
            storageContext.maxImagePixel = pixel;
            return this;
        }

        public Options applyMaxImageWidthPixel(long pixel) {
            storageContext.maxImageWidthPixel = pixel;
            return this;
        }

        public Options applyMaxImageHeightPixel(long pixel) {
            storageContext.maxImageHeightPixel = pixel;
            return this;
        }

        public Options applyMaxVideoDuration(long duration) {
            storageContext.maxVideoDuration = duration;
            return this;
        }

        public Options applyMaxAudioDuration(long duration) {
            storageContext.maxAudioDuration = duration;
            return this;
        }

        public Options applyMaxSize(long size) {
            storageContext.maxSize = size;
            return this;
        }

        public Options applyFileName(String fileName) {
            this.storageContext.fileName = fileName;
            return this;
        }

        public Options applyFileExtension(String fileExtension) {
            this.storageContext.fileExtension = fileExtension;
            return this;
        }

        public Options applyFileWithExtension(String fileNameWithExtension) {
            this.storageContext.fileNameWithExtension = fileNameWithExtension;
            return this;
        }

        /**
         * fromPublic(directory) reads this value when it runs, so call this setter before it for
         * the path to take effect.
         */
        public Options applyFileRelativePath(String fileRelativePath) {
            storageContext.fileRelativePath = fileRelativePath;
            return this;
        }

        /**
         * Only "external-storage" and "internal-storage" set the root. Any other volume name
         * leaves fileRootDirectory as it was.
         */
        public Waybill fromAppCache() {
            if (storageContext.volumeName.equals("external-storage")) {
                storageContext.fileRootDirectory = storageContext.context.getExternalCacheDir();
            } else if (storageContext.volumeName.equals("internal-storage")) {
                storageContext.fileRootDirectory = storageContext.context.getCacheDir();
            }
            return new Waybill(storageContext);
        }

        public Waybill fromAppFiles() {
            if (storageContext.volumeName.equals("external-storage")) {
                // getExternalFilesDir returns null when shared storage is unavailable, and that
                // null is stored as the root.
                storageContext.fileRootDirectory = storageContext.context.getExternalFilesDir("");
            } else if (storageContext.volumeName.equals("internal-storage")) {
                storageContext.fileRootDirectory = storageContext.context.getFilesDir();
            }
            return new Waybill(storageContext);
        }

        /**
         * Only "external-storage" and "internal-storage" set the MediaStore root. Other volume
         * names leave it as it was.
         */
        public Waybill fromPublic() {
            if (storageContext.volumeName.equals("external-storage")) {
                storageContext.mediaStoreRootDirectory = MediaStore.Files.getContentUri("external");
            } else if (storageContext.volumeName.equals("internal-storage")) {
                storageContext.mediaStoreRootDirectory = MediaStore.Files.getContentUri("internal");
            }
            return new Waybill(storageContext);
        }

        /**
         * Example: with directory "DCIM" and fileRelativePath "trip", _fileRelativePath becomes
         * DCIM/<package>/trip. With an empty fileRelativePath, File drops the empty child and the
         * result is DCIM/<package>.
         */
        public Waybill fromPublic(String directory) {
            storageContext._fileRelativePath = new File(directory + File.separator +
                    AppPackage.getPackageName(storageContext.context), storageContext.fileRelativePath).getPath();
            return fromPublic();
        }

        public Waybill fromPublicDCIM() {
            return fromPublic(Environment.DIRECTORY_DCIM);
        }

        public Waybill fromPublicPicture() {
            return fromPublic(Environment.DIRECTORY_PICTURES);
        }

        public Waybill fromPublicVideo() {
            return fromPublic(Environment.DIRECTORY_MOVIES);
        }

        public Waybill fromPublicAudio() {
            return fromPublic(Environment.DIRECTORY_MUSIC);
        }

        public Waybill fromPublicDownload() {
            return fromPublic(Environment.DIRECTORY_DOWNLOADS);
        }
    }

    public static class Waybill extends Options {
        public Waybill(LocalFileLookupBox storageContext) {
            super(storageContext);
        }

        /**
         * Replaces any earlier callback and runs the query at once. The wrapper forwards each
         * event without a null check, so listener must not be null.
         */
        public void load(Callback listener) {
            storageContext._Callback = new Callback() {
                @Override
                public void onSucceed(LocalStorageFile localStorageFile) {
                    listener.onSucceed(localStorageFile);
                }

                @Override
                public void onFailed() {
                    listener.onFailed();
                }

                @Override
                public void onCompleted() {
                    listener.onCompleted();
                }
            };
            LocalFileStorageLookupAgent.query(storageContext);
        }

        public void loadSync() {

        }

        /**
         * Builds an observer whose overrides only delegate to ContentObserver. With a null
         * handler, onChange runs on a binder thread.
         */
        public void onChangeListener() {
            ContentObserver contentObserver = new ContentObserver(null) {
                @Override
                public boolean deliverSelfNotifications() {
                    return super.deliverSelfNotifications();
                }

                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                }

                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    super.onChange(selfChange, uri);
                }

                @Override
                public void onChange(boolean selfChange, Uri uri, int flags) {
                    super.onChange(selfChange, uri, flags);
                }

                @Override
                public void onChange(boolean selfChange, Collection<Uri> uris, int flags) {
                    super.onChange(selfChange, uris, flags);
                }

            };
            // Registers only when fromPublic set a MediaStore root. Passing true also reports
            // changes to descendant Uris.
            if (storageContext.mediaStoreRootDirectory != null) {
                storageContext.context.getContentResolver().registerContentObserver(storageContext.mediaStoreRootDirectory, true, contentObserver);
            }
        }
    }

}
