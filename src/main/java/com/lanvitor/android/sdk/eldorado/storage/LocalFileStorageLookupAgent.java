/*
 * Runs a MediaStore query from a lookup box's filters and turns the result into a tree of
 * LocalStorageFile nodes plus flattened lists. query picks the MediaStore path, which starts a
 * loader. The loader's onCreateLoader calls generateSelections, which fills the static selection
 * and selectionArgs fields that the CursorLoader reads in the next statement. When the load
 * finishes, generateHierarchicalFile and then generateFlatFile run on a fresh root node. The box's
 * callback then gets onSucceed or onFailed, followed by onCompleted.
 */
package com.lanvitor.android.sdk.eldorado.storage;

import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class LocalFileStorageLookupAgent {
    /**
     * Columns fetched for each row, fixed when the class loads. From Android Q the path column is
     * RELATIVE_PATH, and below it is the absolute DATA path, matching the column
     * generateHierarchicalFile reads.
     */
    final static String[] projection = new String[]{
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.TITLE,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.MediaColumns.RELATIVE_PATH : MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATE_MODIFIED,
    };

    /**
     * Shared static state written by generateSelections and read when the CursorLoader is built.
     * Each placeholder in selection has its argument at the same position in selectionArgs.
     */
    static String selection;
    static String[] selectionArgs;

    static void generateSelections(LocalFileStorageLookup.LocalFileLookupBox box) {
        StringBuilder builder = new StringBuilder();
        List<String> sparse = new ArrayList<>();

        // A full file name wins; the name and extension are used only when both are non-empty.
        if (!TextUtils.isEmpty(box.fileNameWithExtension)) {
            builder.append(MediaStore.MediaColumns.DISPLAY_NAME + " =? AND ");
            sparse.add(box.fileNameWithExtension);
        } else {
            if (!TextUtils.isEmpty(box.fileName) && !TextUtils.isEmpty(box.fileExtension)) {
                builder.append(MediaStore.MediaColumns.DISPLAY_NAME + " =? AND ");
                sparse.add(box.fileName + "." + box.fileExtension);
            }
        }
        if (!TextUtils.isEmpty(box._fileRelativePath)) {
            builder.append(MediaStore.Images.Media.RELATIVE_PATH + " =? AND ");
            // A separator is added because MediaStore stores relative paths with a trailing slash,
            // e.g. "DCIM/Camera/".
            sparse.add(box._fileRelativePath + File.separator);
        }
        // All MIME types form one parenthesised group of OR branches, and each branch ANDs its own
        // limits. An empty list adds no group.
        for (int i = 0; i < box.mimeTypes.size(); i++) {
            if (i == 0) builder.append("( ");
            String currentMimeType = box.mimeTypes.get(i);
            if (currentMimeType.startsWith("image/")) {
                // An explicit width or height limit takes precedence, and maxImagePixel is the
                // fallback for both sides.
                if (box.maxImageWidthPixel > 0) {
                    builder.append(MediaStore.MediaColumns.WIDTH + " <=? AND ");
                    sparse.add(String.valueOf(box.maxImageWidthPixel));
                } else {
                    if (box.maxImagePixel > 0) {
                        builder.append(MediaStore.MediaColumns.WIDTH + " <=? AND ");
                        sparse.add(String.valueOf(box.maxImagePixel));
                    }
                }
                if (box.maxImageHeightPixel > 0) {
                    builder.append(MediaStore.MediaColumns.HEIGHT + " <=? AND ");
                    sparse.add(String.valueOf(box.maxImageHeightPixel));
                } else {
                    if (box.maxImagePixel > 0) {
                        builder.append(MediaStore.MediaColumns.HEIGHT + " <=? AND ");
                        sparse.add(String.valueOf(box.maxImagePixel));
                    }
                }
                // A wildcard type is matched through the MEDIA_TYPE column, since an equality test
                // on MIME_TYPE would match only the literal string.
                if (currentMimeType.equals("image/*")) {
                    builder.append(MediaStore.Files.FileColumns.MEDIA_TYPE + " =?");
                    sparse.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
                } else {
                    builder.append(MediaStore.MediaColumns.MIME_TYPE + " =?");
                    sparse.add(currentMimeType);
                }
            } else if (currentMimeType.startsWith("video/")) {
                // Video rows are limited by DURATION only when maxVideoDuration is positive.
                if (box.maxVideoDuration > 0) {
                    builder.append(MediaStore.MediaColumns.DURATION + " <=?AND ");
                    sparse.add(String.valueOf(box.maxVideoDuration));
                }
                if (currentMimeType.equals("video/*")) {
                    builder.append(MediaStore.Files.FileColumns.MEDIA_TYPE + " =?");
                    sparse.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
                } else {
                    builder.append(MediaStore.MediaColumns.MIME_TYPE + " =?");
                    sparse.add(currentMimeType);
                }
            } else if (currentMimeType.startsWith("audio/")) {
                if (box.maxAudioDuration > 0) {
                    builder.append(MediaStore.MediaColumns.DURATION + " <=?AND ");
                    sparse.add(String.valueOf(box.maxAudioDuration));
                }
                if (currentMimeType.equals("audio/*")) {
                    builder.append(MediaStore.Files.FileColumns.MEDIA_TYPE + " =?");
                    sparse.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO));
                } else {
                    builder.append(MediaStore.MediaColumns.MIME_TYPE + " =?");
                    sparse.add(currentMimeType);
                }
            } else {
                // Types outside image, video and audio get an exact MIME_TYPE match with no extra
                // limits.
                builder.append(MediaStore.MediaColumns.MIME_TYPE + " =?");
                sparse.add(currentMimeType);
            }
            // The last type closes the group and chains on with AND; earlier types are joined with
            // OR.
            if (i == box.mimeTypes.size() - 1) {
                builder.append(" ) AND ");
            } else {
                builder.append(" OR ");
            }
        }
        // A maxSize of zero or less means no upper size limit.
        if (box.maxSize > 0) {
            builder.append(MediaStore.MediaColumns.SIZE + " <=? AND ");
            sparse.add(String.valueOf(box.maxSize));
        }
        // Always appended: it drops zero-length entries and ends the clause after the trailing
        // ANDs above.
        builder.append(MediaStore.MediaColumns.SIZE + " >?");
        sparse.add(String.valueOf(0));
        selection = builder.toString();
        // The argument list stays parallel to the placeholders in the order they were appended.
        selectionArgs = sparse.toArray(new String[sparse.size()]);
    }

    // Builds a directory tree under storageContext from the path of each cursor row.
    static void generateHierarchicalFile(final LocalStorageFile storageContext, Cursor data) {
        // do-while because the caller has already moved the cursor to its first row. Each row
        // walks down again from the root.
        do {
            LocalStorageFile currentStorageContext = storageContext;

            String path = null;
            String directoryParent = "";
            String directoryFileAbsolute = "";

            String[] directories;
            // From Q, "DCIM/Camera/" splits into "DCIM" and "Camera", because split drops the
            // trailing empty string. Below Q, "/storage/emulated/0/DCIM/a.jpg" splits into "",
            // "storage", "emulated", "0", "DCIM", "a.jpg", and copyOfRange drops the last element,
            // the file name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                directoryParent = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.RELATIVE_PATH));
                if (directoryParent == null) {
                    directories = new String[]{};
                } else {
                    // A path without a slash gives no directory levels, so the file lands directly
                    // under the current root.
                    if (directoryParent.contains("/")) {
                        directories = directoryParent.split("/");
                    } else {
                        directories = new String[]{};
                    }
                }
            } else {
                directoryFileAbsolute = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (directoryFileAbsolute == null) {
                    directories = new String[]{};
                } else {
                    if (directoryFileAbsolute.contains("/")) {
                        String[] temporary = directoryFileAbsolute.split("/");
                        directories = Arrays.copyOfRange(temporary, 0, temporary.length - 1);
                    } else {
                        directories = new String[]{};
                    }
                }
            }
            // path builds up level by level: the first segment is taken as is, and later ones are
            // joined with File, e.g. "DCIM" then "DCIM/Camera". An existing child with the same
            // name is reused, so rows that share a prefix share nodes.
            for (String directory : directories) {
                if (path == null) {
                    path = directory;
                } else {
                    path = new File(path, directory).getPath();
                }
                boolean discoveredDirectory = false;
                for (LocalStorageFile discoveredDirectorySource : currentStorageContext.children) {
                    if (discoveredDirectorySource.name.equals(directory)) {
                        discoveredDirectory = true;
                        currentStorageContext = discoveredDirectorySource;
                        break;
                    }
                }
                // A missing level becomes a directory node whose directory field is the path built
                // so far.
                if (!discoveredDirectory) {
                    LocalStorageFile temporaryDirectory = new LocalStorageFile();
                    temporaryDirectory.name = directory;
                    temporaryDirectory.isDirectory = true;
                    temporaryDirectory.directory = path;
                    currentStorageContext.children.add(temporaryDirectory);
                    currentStorageContext = temporaryDirectory;
                }
            }

            // The file node goes under the deepest directory reached. Its directory is the raw
            // column value passed through File, which drops a trailing slash ("DCIM/Camera/"
            // becomes "DCIM/Camera"). Below Q that value is the full DATA path.
            LocalStorageFile temporaryFile = new LocalStorageFile();
            temporaryFile.name = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                temporaryFile.directory = new File(directoryParent == null ? "" : directoryParent).getPath();
            } else {
                temporaryFile.directory = new File(directoryFileAbsolute == null ? "" : directoryFileAbsolute).getPath();
            }
            temporaryFile.isFile = true;
            currentStorageContext.children.add(temporaryFile);
        } while (data.moveToNext());
    }

    // Collects files and directories of the whole subtree into deepFiles and deepDirectories.
    static void generateFlatFile(LocalStorageFile storageContext) {
        // When the first child is a file and nothing has been collected yet, a synthetic directory
        // named after this node's directory groups this node's own files; otherwise it is created
        // at this node's first file.
        LocalStorageFile temporaryDirectory = null;
        // The recursion is post-order: child directories fill their own deep lists before this
        // node copies them.
        if (storageContext.children.iterator().hasNext()) {
            LocalStorageFile firstChild = storageContext.children.iterator().next();
            if (firstChild.isFile && storageContext.deepDirectories.size() == 0) {
                temporaryDirectory = new LocalStorageFile();
                temporaryDirectory.isDirectory = true;
                temporaryDirectory.name = storageContext.directory;
                temporaryDirectory.directory = storageContext.directory;
                storageContext.deepDirectories.add(temporaryDirectory);
            }
        }
        // A file goes both into deepFiles and into the synthetic directory's children. For the
        // root built in onLoadFinished, directory is null, so that synthetic entry has a null
        // name.
        for (LocalStorageFile child : storageContext.children) {
            if (!child.isDirectory) {
                storageContext.deepFiles.add(child);
                if (temporaryDirectory == null) {
                    temporaryDirectory = new LocalStorageFile();
                    temporaryDirectory.isDirectory = true;
                    temporaryDirectory.name = storageContext.directory;
                    temporaryDirectory.directory = storageContext.directory;
                    storageContext.deepDirectories.add(temporaryDirectory);
                }
                temporaryDirectory.children.add(child);
            } else {
                // The recursion runs before the merge below so the child's lists are complete when
                // they are copied.
                generateFlatFile(child);
            }
            // A file child's deep lists are empty, so this adds something only for directory
            // children.
            storageContext.deepFiles.addAll(child.deepFiles);
            storageContext.deepDirectories.addAll(child.deepDirectories);
        }
    }

    /**
     * storageContext.context must be an AppCompatActivity or the cast throws. The loader id is
     * fixed, so a later call from the same activity reuses the existing loader, and onCreateLoader
     * and generateSelections do not run again.
     */
    private static void queryViaMediaStore(final LocalFileStorageLookup.LocalFileLookupBox storageContext) {
        LoaderManager.getInstance(((AppCompatActivity) storageContext.context)).initLoader(
                0x10001,
                null,
                new LoaderManager.LoaderCallbacks<Cursor>() {
                    @NonNull
                    @Override
                    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
                        // The selection is regenerated immediately before use because the
                        // CursorLoader reads the static fields in the next statement.
                        generateSelections(storageContext);
                        return new CursorLoader(
                                storageContext.context,
                                storageContext.mediaStoreRootDirectory,
                                projection,
                                selection,
                                selectionArgs,
                                MediaStore.MediaColumns.DATE_ADDED + " DESC");
                    }

                    @Override
                    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                        // A null or empty cursor reports onFailed; moveToFirst also positions the
                        // cursor for the do-while in generateHierarchicalFile.
                        if (data != null && data.moveToFirst()) {
                            final LocalStorageFile localStorageContext = new LocalStorageFile();
                            generateHierarchicalFile(localStorageContext, data);
                            generateFlatFile(localStorageContext);
                            if (storageContext._Callback != null) {
                                storageContext._Callback.onSucceed(localStorageContext);
                            }
                        } else {
                            if (storageContext._Callback != null) {
                                storageContext._Callback.onFailed();
                            }
                        }
                        // onCompleted fires after either outcome whenever a callback is set.
                        if (storageContext._Callback != null) {
                            storageContext._Callback.onCompleted();
                        }
                    }

                    @Override
                    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

                    }
                }
        );
    }

    private static void queryViaFile(LocalFileStorageLookup.LocalFileLookupBox storageContext) {
    }

    /**
     * A MediaStore root takes precedence over a file root. When both are null, nothing runs and no
     * callback fires.
     */
    public static void query(LocalFileStorageLookup.LocalFileLookupBox storageContext) {
        if (storageContext.mediaStoreRootDirectory != null) {
            queryViaMediaStore(storageContext);
        } else if (storageContext.fileRootDirectory != null) {
            queryViaFile(storageContext);
        }
    }
}
