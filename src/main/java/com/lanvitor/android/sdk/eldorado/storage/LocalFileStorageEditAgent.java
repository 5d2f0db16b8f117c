/*
 * Builds each piece of a save operation from one shared LocalFileStorageEdit.Box: an input stream
 * from whichever source is set, a target directory or MediaStore collection, a target Uri and an
 * output stream, and then copies bytes from source to target. The file-based Uri step stores its
 * result in targetUri, and the output-stream and existence methods read targetUri, so a target
 * must be resolved before a stream is opened. The MediaStore step also writes the chosen name back
 * into fileName and installs a callback that saveOntoStream later drives. A name that is already
 * taken either gets a "(n)" suffix or is replaced, depending on autoRename.
 */
package com.lanvitor.android.sdk.eldorado.storage;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lanvitor.android.sdk.eldorado.log.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class LocalFileStorageEditAgent {

    /**
     * Checks the sources in a fixed order: bitmap, content Uri, file, then raw stream. The first
     * non-null one wins, and the result is null when none is set. A missing Uri or file surfaces
     * as a RuntimeException that wraps the FileNotFoundException. The raw stream is returned as it
     * is, so whoever closes the result also closes the caller's stream.
     */
    static InputStream getInputStream(LocalFileStorageEdit.Box storageContext) {
        InputStream inputStream = null;
        if (storageContext.sourceBitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The whole bitmap is encoded in memory before it is wrapped. PNG is lossless, so the
            // quality argument of 100 has no effect on the output.
            storageContext.sourceBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            inputStream = new BufferedInputStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));

        } else if (storageContext.sourceUri != null) {
            try {
                inputStream = storageContext.context.getContentResolver().openInputStream(storageContext.sourceUri);
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            }

        } else if (storageContext.sourceFile != null) {
            try {
                inputStream = new FileInputStream(storageContext.sourceFile);
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            }

        } else if (storageContext.sourceInputStream != null) {
            inputStream = storageContext.sourceInputStream;
        }
        return inputStream;
    }

    /**
     * Resolves <cache root>/fileRelativePath from volumeName. "enable-storage" prefers the
     * external cache and falls back to the internal cache when getExternalCacheDir returns null.
     * "external-storage" and "internal-storage" each use a single root.
     */
    static File getDirWithSaveToAppCache(LocalFileStorageEdit.Box storageContext) {
        File fileRootDirectory = null;
        if (storageContext.volumeName.equals("enable-storage")) {
            File file = storageContext.context.getExternalCacheDir();
            if (file != null) {
                fileRootDirectory = new File(file, storageContext.fileRelativePath);
            } else {
                file = storageContext.context.getCacheDir();
                if (file != null) {
                    fileRootDirectory = new File(file, storageContext.fileRelativePath);
                }
            }
        } else if (storageContext.volumeName.equals("external-storage")) {
            fileRootDirectory = new File(storageContext.context.getExternalCacheDir(), storageContext.fileRelativePath);
        } else if (storageContext.volumeName.equals("internal-storage")) {
            fileRootDirectory = new File(storageContext.context.getCacheDir(), storageContext.fileRelativePath);
        }

        //判断父目录是否存在
        if (!fileRootDirectory.exists()) {
            fileRootDirectory.mkdirs();
        }
        return fileRootDirectory;
    }

    /**
     * Mirrors the cache variant, but uses the files roots. getExternalFilesDir("") gives the app's
     * external files root itself rather than a typed subdirectory.
     */
    static File getDirWithSaveToAppFiles(LocalFileStorageEdit.Box storageContext) {
        File fileRootDirectory = null;
        if (storageContext.volumeName.equals("enable-storage")) {
            File file = storageContext.context.getExternalFilesDir("");
            if (file != null) {
                fileRootDirectory = new File(file, storageContext.fileRelativePath);
            } else {
                file = storageContext.context.getFilesDir();
                if (file != null) {
                    fileRootDirectory = new File(file, storageContext.fileRelativePath);
                }
            }
        } else if (storageContext.volumeName.equals("external-storage")) {
            fileRootDirectory = new File(storageContext.context.getExternalFilesDir(""), storageContext.fileRelativePath);
        } else if (storageContext.volumeName.equals("internal-storage")) {
            fileRootDirectory = new File(storageContext.context.getFilesDir(), storageContext.fileRelativePath);
        }

        //判断父目录是否存在
        if (!fileRootDirectory.exists()) {
            fileRootDirectory.mkdirs();
        }
        return fileRootDirectory;
    }

    /**
     * For "enable-storage" it tries each root in turn until one exists or can be created: the
     * public external root, the first external media dir, the app's external files dir, and
     * finally the internal files dir, which is used without a check. "external-storage" returns a
     * path under the external storage root without creating it. "internal-storage" only logs an
     * error and returns null.
     */
    static File getDirWithSaveToPublicStorageViaFileApi(LocalFileStorageEdit.Box storageContext) {
        File fileRootDirectory = null;
        if (storageContext.volumeName.equals("enable-storage")) {
            fileRootDirectory = new File(Environment.getExternalStoragePublicDirectory(""), storageContext.fileRelativePath);
            // The empty branch means this candidate is usable. Because exists() is tested first,
            // mkdirs() runs only for a directory that is missing.
            if (fileRootDirectory.exists() || fileRootDirectory.mkdirs()) {

            } else {
                fileRootDirectory = new File(storageContext.context.getExternalMediaDirs()[0], storageContext.fileRelativePath);
                if (fileRootDirectory.exists() || fileRootDirectory.mkdirs()) {

                } else {
                    fileRootDirectory = new File(storageContext.context.getExternalFilesDir(""), storageContext.fileRelativePath);
                    if (fileRootDirectory.exists() || fileRootDirectory.mkdirs()) {

                    } else {
                        fileRootDirectory = new File(storageContext.context.getFilesDir(), storageContext.fileRelativePath);
                        fileRootDirectory.mkdirs();
                    }
                }
            }
        } else if (storageContext.volumeName.equals("external-storage")) {
            fileRootDirectory = new File(Environment.getExternalStorageDirectory(), storageContext.fileRelativePath);
        } else if (storageContext.volumeName.equals("internal-storage")) {
            Log.error(LocalFileStorageEditAgent.class.getSimpleName(), "公共目录不支持存储到手机内部存储空间");
        }
        return fileRootDirectory;
    }

    /**
     * Picks the MediaStore collection from the mimeType prefix, so mimeType must not be null.
     * Mounted shared storage, emulated or not, selects the EXTERNAL collections, anything else the
     * INTERNAL ones.
     * Non-media types go to Downloads, a collection that only exists from Q, and to the generic
     * Files collection before Q.
     */
    static Uri getDirWithSaveToPublicStorageViaMediaStoreApi(LocalFileStorageEdit.Box storageContext) {
        Uri uri = null;
        /*
         * 已挂载到系统上的外部存储的设备中的共享存储
         * */
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (storageContext.mimeType.startsWith("image")) {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if (storageContext.mimeType.startsWith("video")) {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if (storageContext.mimeType.startsWith("audio")) {
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
                } else {
                    uri = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
                }
            }
        }
        /*
         * 设备固有的（内部）存储
         * */
        else {
            if (storageContext.mimeType.startsWith("image")) {
                uri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            } else if (storageContext.mimeType.startsWith("video")) {
                uri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
            } else if (storageContext.mimeType.startsWith("audio")) {
                uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    uri = MediaStore.Downloads.INTERNAL_CONTENT_URI;
                } else {
                    uri = MediaStore.Files.getContentUri(MediaStore.VOLUME_INTERNAL);
                }
            }
        }
        return uri;
    }

    /**
     * Searches for a free name in fileRootDirectory. Example: if "photo.png" and "photo(1).png"
     * exist, count goes 0, 1, 2 and "photo(2).png" is chosen. Without autoRename the loop runs
     * once and the existing file is deleted. Unlike the MediaStore variant, fileName is not
     * updated with the suffix.
     */
    static Uri getUriViaFileApi(LocalFileStorageEdit.Box storageContext, File fileRootDirectory) {
        Uri uri = null;
        boolean existed;
        int count = 0;
        File file;
        do {
            String name = storageContext.fileName;
            if (count > 0) {
                name = name + "(" + count + ")";
            }

            file = new File(fileRootDirectory.getPath(), name + "." + storageContext.fileExtension);
            existed = file.exists();
            if (existed) {
                count++;
            }

        } while (existed && storageContext.autoRename);

        // Without auto-rename an existing file is replaced
        if (existed && !storageContext.autoRename && !file.delete()) {
            // Returning here leaves targetUri as it was.
            return null;
        }
        // getOutputStreamViaFileApi later turns this file Uri back into a path.
        uri = storageContext.targetUri = Uri.fromFile(file);
        return uri;
    }

    /**
     * Searches the collection for a row with the same relative path and name, using the same "(n)"
     * suffix loop as the file variant. Without autoRename the matched row is deleted and a new row
     * is inserted in its place. The method returns the inserted row's Uri and does not assign
     * targetUri itself. It returns null when the delete removes nothing.
     */
    static Uri getUriViaMediaStoreApi(LocalFileStorageEdit.Box storageContext, Uri fileRootDirectory) {
        Uri uri = null;
        boolean existed, deleted = true;
        int count = 0;
        String suffix = null;
        Cursor cursor = null;
        do {
            suffix = storageContext.fileName;
            if (count > 0) {
                suffix = suffix + "(" + count + ")";
            }

            // These Audio constants resolve to the shared MediaColumns and BaseColumns names, so
            // they work on whichever collection was chosen for fileRootDirectory.
            String[] QUERY_COLS =
                    {MediaStore.Audio.Media._ID,
                    };
            // From Q these values fill the four placeholders of the selection below, in that order.
            String[] maiByKey =
                    {storageContext.fileRelativePath, storageContext.fileRelativePath + File.separator, suffix, new StringBuilder(suffix).append(".").append(storageContext.fileExtension).toString(),
                    };
            // Both path forms are compared so that a stored RELATIVE_PATH matches whether or not
            // it ends in a separator. TITLE is compared with the bare name and DISPLAY_NAME with
            // the name plus its extension.
            String selection = "( " + MediaStore.Audio.Media.RELATIVE_PATH + " =? " + " OR " + MediaStore.Audio.Media.RELATIVE_PATH + " =? " + " )" + " AND" + " (" + MediaStore.Audio.Media.TITLE + " =? " + " OR " + MediaStore.Audio.Media.DISPLAY_NAME + " =? " + " )";
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Before Q the full DATA path is matched instead.
                maiByKey = new String[]{Environment.getExternalStorageDirectory() + File.separator + storageContext.fileRelativePath + File.separator + suffix + "." + storageContext.fileExtension};
                selection = MediaStore.Audio.Media.DATA + " =? ";
            }
            cursor = storageContext.context.getContentResolver().query(
                    fileRootDirectory, QUERY_COLS,
                    selection
                    , maiByKey, null
            );

            existed = false;
            // moveToFirst succeeds only when at least one row matches. Raising count makes the
            // next pass try the following suffix.
            if (cursor != null && cursor.moveToFirst()) {
                existed = true;
                count++;
            }

        } while (existed && storageContext.autoRename);

        // Nothing needs deleting when no row matched, or when renaming already found a free name.
        if (!existed || storageContext.autoRename) {

        } else {
            // The cursor is still on the matched row, so its _ID identifies the row to replace.
            int id = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            Uri contentUri = ContentUris.withAppendedId(fileRootDirectory, cursor.getLong(id));
            deleted = false;
            try {
                // A count of zero leaves deleted false, which skips the insert below and makes the
                // method return null.
                int numDeleted = storageContext.context.getContentResolver().delete(contentUri, null, null);
                if (numDeleted > 0) {
                    deleted = true;
                } else {
                    deleted = false;
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        // deleted starts out true, so this block runs in every case except a failed replacement.
        if (deleted) {
            // Stores the chosen name, for example "song(1)", so that the row values and any later
            // steps use the suffixed name.
            storageContext.fileName = suffix;
            final ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.TITLE, storageContext.fileName);
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, storageContext.fileName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Audio.Media.RELATIVE_PATH, storageContext.fileRelativePath);
            } else {
                // Before Q, the absolute DATA path alone decides where the file is placed.
                values.put(MediaStore.Audio.Media.DATA, Environment.getExternalStorageDirectory() + File.separator + storageContext.fileRelativePath + File.separator + storageContext.fileName + "." + storageContext.fileExtension);
            }
            values.put(MediaStore.Audio.Media.MIME_TYPE, storageContext.mimeType);
            // From Q the row stays pending until onSucceed clears the flag. onFailed removes the row.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Audio.Media.IS_PENDING, 1);
            }

            Uri fileUri = storageContext.context.getContentResolver().insert(fileRootDirectory, values);
            // Replaces any callback already on the box. The callback closes over fileUri and
            // values, so success updates and failure deletes that same inserted row.
            storageContext._Callback = new LocalFileStorageEdit.Callback<Uri>() {
                @Override
                public void onSucceed(Uri uri) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        values.clear();
                        values.put(MediaStore.Audio.Media.IS_PENDING, 0);
                        storageContext.context.getContentResolver().update(fileUri, values, null, null);
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    storageContext.context.getContentResolver().delete(fileUri, null, null);
                }

                @Override
                public void onCompleted() {

                }
            };
            uri = fileUri;
        }

        return uri;
    }

    /**
     * Tries the ContentResolver first, which also accepts file Uris. It falls back to a direct
     * FileOutputStream only when the resolver returns null. A FileNotFoundException is rethrown
     * before the fallback is ever reached.
     */
    public static OutputStream getOutputStreamCompat(LocalFileStorageEdit.Box storageContext) {
        OutputStream outputStream = null;
        outputStream = getOutputStreamViaMediaStoreApi(storageContext);
        if (outputStream == null) {
            outputStream = getOutputStreamViaFileApi(storageContext);
        }
        return outputStream;
    }

    /**
     * Expects targetUri to be a file Uri. Missing parent directories are created, and
     * FileOutputStream truncates an existing file before writing.
     */
    public static OutputStream getOutputStreamViaFileApi(LocalFileStorageEdit.Box storageContext) {
        OutputStream outputStream;
        try {
            File file = new File(storageContext.targetUri.getPath());
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            outputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
        return outputStream;
    }

    public static OutputStream getOutputStreamViaMediaStoreApi(LocalFileStorageEdit.Box storageContext) {
        OutputStream outputStream = null;
        try {
            outputStream = storageContext.context.getContentResolver().openOutputStream(
                    storageContext.targetUri
            );
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
        return outputStream;
    }

    /**
     * A null or empty targetUri counts as absent. A "file:/" prefix routes to the file check, and
     * every other scheme is checked as a MediaStore row.
     */
    static boolean isExistedCompat(LocalFileStorageEdit.Box storageContext) {
        boolean existed = false;
        if (storageContext.targetUri == null || TextUtils.isEmpty(storageContext.targetUri.toString())) {
            return false;
        }
        if (storageContext.targetUri.toString().startsWith("file:/")) {
            existed = isExistedViaFile(storageContext, null);
        } else {
            existed = isExistedViaMediaStore(storageContext, null);
        }
        return existed;
    }

    /**
     * A directory that is passed in is checked directly. Otherwise targetUri must be a file Uri,
     * and the check runs against its path.
     */
    static boolean isExistedViaFile(LocalFileStorageEdit.Box storageContext, File fileRootDirectory) {
        boolean existed = false;
        if (fileRootDirectory != null) {
            existed = fileRootDirectory.exists();
        } else {
            if (storageContext.targetUri == null || !storageContext.targetUri.toString().startsWith("file:/")) {
                return false;
            }
            fileRootDirectory = new File(storageContext.targetUri.getPath());
            existed = fileRootDirectory.exists();
        }
        return existed;
    }

    static boolean isExistedViaMediaStore(LocalFileStorageEdit.Box storageContext, Uri fileRootDirectory) {
        // The Uri exists when the query returns at least one row. A null cursor counts as absent.
        Cursor cursor = storageContext.context.getContentResolver().query(storageContext.targetUri, null, null, null, null);
        return cursor != null && cursor.moveToFirst();
    }

    /**
     * Copies sourceInputStream to targetOutputStream in 1 KB chunks. If either stream is null it
     * returns at once and no callback runs. onSucceed runs after the output is flushed and before
     * the streams are closed. On an IOException, onFailed runs and then the exception is rethrown.
     */
    public static void saveOntoStream(LocalFileStorageEdit.Box storageContext) throws RuntimeException {
        InputStream inputStream = storageContext.sourceInputStream;
        OutputStream outputStream = storageContext.targetOutputStream;
        byte[] bs = new byte[1024];
        if (inputStream == null || outputStream == null) {
            return;
        }

        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(outputStream);
            int length;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((length = inputStream.read(bs)) > 0) {
                bufferedOutputStream.write(bs, 0, length);
            }
            // All written bytes reach the target before onSucceed reports success.
            bufferedOutputStream.flush();
            if (storageContext._Callback != null) {
                storageContext._Callback.onSucceed(storageContext.targetUri);
            }
        } catch (IOException e) {
            if (storageContext._Callback != null) {
                storageContext._Callback.onFailed(e);
            }
            throw new RuntimeException(e);
        } finally {
            try {
                // Runs on both success and failure. An exception thrown while closing replaces any
                // exception already in flight.
                inputStream.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

            // Any bytes still buffered reach the target through this flush and close. If either one
            // throws, onCompleted is skipped.
            try {
                bufferedOutputStream.flush();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

            try {
                bufferedOutputStream.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

            if (storageContext._Callback != null) {
                storageContext._Callback.onCompleted();
            }
        }
    }

    public static void saveOntoNioStream(InputStream inputStream, OutputStream outputStream) throws RuntimeException {
    }

}
