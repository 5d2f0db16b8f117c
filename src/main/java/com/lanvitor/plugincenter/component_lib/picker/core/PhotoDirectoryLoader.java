/*
 * Queries the external media store's file table for images only, newest added first. The
 * projection limits the cursor to the id, bucket id and name, file path, display name, size and
 * date added.
 */
package com.lanvitor.plugincenter.component_lib.picker.core;

import android.content.Context;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

/**
 * The device's images, latest first, with their folder (bucket).
 */
class PhotoDirectoryLoader extends CursorLoader {

    PhotoDirectoryLoader(Context context) {
        super(context, MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.BUCKET_ID,
                        MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, MediaStore.Files.FileColumns.DATA,
                        MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE,
                        MediaStore.Images.Media.DATE_ADDED},
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=?",
                new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }
}
