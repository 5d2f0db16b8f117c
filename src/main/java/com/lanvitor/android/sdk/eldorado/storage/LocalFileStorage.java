package com.lanvitor.android.sdk.eldorado.storage;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class LocalFileStorage {

    public final static String VolumeName_ENABLE_STORAGE = "enable-storage";
    public final static String VolumeName_EXTERNAL_STORAGE = "external-storage";
    public final static String VolumeName_INTERNAL_STORAGE = "internal-storage";

    /**
     * Each entry point builds a fresh Box, so option chains from separate calls never share state.
     */
    static public LocalFileStorageEdit.Waybill edit(Context context) {
        LocalFileStorageEdit.Box box = new LocalFileStorageEdit.Box(context);
        return new LocalFileStorageEdit.Waybill(box);
    }

    static public LocalFileStorageObserve.Waybill observe(Context context) {
        LocalFileStorageObserve.Box box = new LocalFileStorageObserve.Box(context);
        return new LocalFileStorageObserve.Waybill(box);
    }

    static public LocalFileStorageLookup.Waybill lookup(Context context) {
        LocalFileStorageLookup.LocalFileLookupBox box = new LocalFileStorageLookup.LocalFileLookupBox(context);
        return new LocalFileStorageLookup.Waybill(box);
    }

    /**
     * The authority is the package name plus ".eldorado.fileprovider". It must match a
     * FileProvider declared in the manifest, or getUriForFile throws IllegalArgumentException.
     */
    public static Uri getSharedUriForFile(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(
            context, context.getPackageName() + ".eldorado.fileprovider", file
        );
        return uri;
    }

    /**
     * Base of the fluent builders. Setters write into the shared Box and return this cast to T, so
     * subclass chains keep their own type. The constructor selects the enable-storage volume as
     * the default only while no volume is chosen, so a Waybill over the same Box keeps the choice.
     */
    static class Options<T extends Options, R extends Box> {
        R storageContext;

        public Options(R storage) {
            this.storageContext = storage;
            if (storage.volumeName == null) connectEnableStorage();
        }

        public T connectEnableStorage() {
            storageContext.volumeName = VolumeName_ENABLE_STORAGE;
            return (T) this;
        }

        /**
         * The volume name is stored as given, with no check against the constants above.
         */
        public T connectExternalStorage(String volumeName) {
            storageContext.volumeName = volumeName;
            return (T) this;
        }

        public T connectExternalStorage() {
            storageContext.volumeName = VolumeName_EXTERNAL_STORAGE;
            return (T) this;
        }

        public T connectInternalStorage() {
            storageContext.volumeName = VolumeName_INTERNAL_STORAGE;
            return (T) this;
        }
    }

    static class Box extends LocalStorage.Context {
        String volumeName;

        Box(Context context) {
            super(context);
        }
    }
}
