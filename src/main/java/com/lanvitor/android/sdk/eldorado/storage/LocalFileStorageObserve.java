/*
 * Fluent setup for watching storage changes. An Options watch method turns the box's volumeName
 * into either a MediaStore content URI (typeRoot) or an app directory (fileRoot). It then returns
 * a Waybill whose registry starts a ContentObserver or FileObserver through
 * LocalFileStorageObserveAgent and keeps it so unRegistry can stop it. Both roots live on the
 * shared Box, and typeRoot is checked first, so a set content URI takes precedence over fileRoot.
 * A volumeName other than "external-storage" or "internal-storage" leaves both roots unchanged.
 */
package com.lanvitor.android.sdk.eldorado.storage;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.FileObserver;
import android.provider.MediaStore;

import java.io.File;

public class LocalFileStorageObserve {
    /**
     * Holds the two alternative watch roots, alongside the context and volumeName it inherits from
     * LocalFileStorage.Box.
     */
    public static class Box extends LocalFileStorage.Box {
        File fileRoot;
        Uri typeRoot;

        Box(Context context) {
            super(context);
        }
    }

    public static class Options extends LocalFileStorage.Options<LocalFileStorageObserve.Options, LocalFileStorageObserve.Box> {

        public Options(Box storageContext) {
            super(storageContext);
        }

        /**
         * Points typeRoot at the image collection of the chosen volume.
         */
        public Waybill watchImage() {
            if (storageContext.volumeName.equals("external-storage")) {
                storageContext.typeRoot = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if (storageContext.volumeName.equals("internal-storage")) {
                storageContext.typeRoot = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            }
            return new Waybill(storageContext);
        }

        /**
         * Points typeRoot at the video collection of the chosen volume.
         */
        public Waybill watchVideo() {
            if (storageContext.volumeName.equals("external-storage")) {
                storageContext.typeRoot = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if (storageContext.volumeName.equals("internal-storage")) {
                storageContext.typeRoot = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
            }
            return new Waybill(storageContext);
        }

        /**
         * Points typeRoot at the audio collection of the chosen volume.
         */
        public Waybill watchAudio() {
            if (storageContext.volumeName.equals("external-storage")) {
                storageContext.typeRoot = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else if (storageContext.volumeName.equals("internal-storage")) {
                storageContext.typeRoot = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
            }
            return new Waybill(storageContext);
        }

        public Waybill watchFile() {
            if (storageContext.volumeName.equals("external-storage")) {
                // The volume string is mapped to the MediaStore volume name for MediaStore.Files.getContentUri.
                storageContext.typeRoot = MediaStore.Files.getContentUri("external");
            } else if (storageContext.volumeName.equals("internal-storage")) {
                storageContext.typeRoot = MediaStore.Files.getContentUri("internal");
            }
            return new Waybill(storageContext);
        }

        /**
         * Sets the same Files URI as watchFile.
         */
        public Waybill watchPublic() {
            if (storageContext.volumeName.equals("external-storage")) {
                storageContext.typeRoot = MediaStore.Files.getContentUri("external");
            } else if (storageContext.volumeName.equals("internal-storage")) {
                storageContext.typeRoot = MediaStore.Files.getContentUri("internal");
            }
            return new Waybill(storageContext);
        }

        /**
         * Sets fileRoot instead of typeRoot. getExternalCacheDir can return null when external
         * storage is unavailable, and registry then starts nothing.
         */
        public Waybill watchAppCache() {
            if (storageContext.volumeName.equals("external-storage")) {
                storageContext.fileRoot = storageContext.context.getExternalCacheDir();
            } else if (storageContext.volumeName.equals("internal-storage")) {
                storageContext.fileRoot = storageContext.context.getCacheDir();
            }
            return new Waybill(storageContext);
        }

        public Waybill watchAppFiles() {
            if (storageContext.volumeName.equals("external-storage")) {
                storageContext.fileRoot = storageContext.context.getExternalFilesDir("");
            } else if (storageContext.volumeName.equals("internal-storage")) {
                storageContext.fileRoot = storageContext.context.getFilesDir();
            }
            return new Waybill(storageContext);
        }
    }

    /**
     * Extends Options, so watch methods stay callable; each returns a new Waybill on the same box.
     * An observer is held per Waybill instance, so unRegistry must be called on the instance that
     * registered it.
     */
    public static class Waybill extends LocalFileStorageObserve.Options {
        private ContentObserver contentObserver;
        private FileObserver fileObserver;

        public Waybill(Box storageContext) {
            super(storageContext);
        }

        /**
         * Keeps only the most recently created observer in its field.
         */
        public Waybill registry(final Callback callback) {
            if (storageContext.typeRoot != null) {
                contentObserver = LocalFileStorageObserveAgent.observeViaMediaStore(storageContext, callback);
            } else if (storageContext.fileRoot != null) {
                fileObserver = LocalFileStorageObserveAgent.observeViaFile(storageContext, callback);
            }
            return this;
        }

        /**
         * Removes the observer for whichever root is currently set and clears the field, so
         * repeated calls do nothing.
         */
        public void unRegistry(final Callback callback) {
            if (storageContext.typeRoot != null) {
                if (contentObserver != null) {
                    LocalFileStorageObserveAgent.unObserveViaMediaStore(storageContext, contentObserver);
                    contentObserver = null;
                }
            } else if (storageContext.fileRoot != null) {
                if (fileObserver != null) {
                    LocalFileStorageObserveAgent.unObserveViaFile(storageContext, fileObserver);
                    fileObserver = null;
                }
            }
        }
    }

    /**
     * i carries the ContentObserver flags or the FileObserver event mask, and uri is the changed
     * item or the watched root.
     */
    public interface Callback {
        void onChange(int i, Uri uri);
    }
}
