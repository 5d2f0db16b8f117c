/*
 * Scans the device's media through a PhotoDirectoryLoader and groups each usable row into
 * per-bucket directories, then puts a combined directory of every kept photo in front.
 * getPhotoDirs starts the load on the activity's LoaderManager. onLoadFinished walks the cursor
 * once, filling the bucket list and the combined entry together before handing the list to the
 * callback. A null list is delivered when the cursor is null or when any exception is raised while
 * reading it.
 */
package com.lanvitor.plugincenter.component_lib.picker.core;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.lanvitor.plugincenter.component_lib.picker.entity.PhotoBean;
import com.lanvitor.plugincenter.component_lib.picker.entity.PhotoDirectory;
import com.lanvitor.plugincenter.component_lib.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 扫描本地图片 工具类
 */
public class MediaStoreHelper {

    static final int INDEX_ALL_PHOTOS = 0;
    static final String ALL_PHOTO_NAME = "照片";

    /**
     * Id given to the combined directory in place of a cursor bucket id.
     */
    static final String ALL_BUCKET_ID = "ALL";

    public interface PhotosResultCallback {
        void onResultCallback(List<PhotoDirectory> photoDirs);
    }

    public void getPhotoDirs(AppCompatActivity activity, final PhotosResultCallback resultCallback) {
        // Loader id 0 is scoped to this activity: if a loader with that id already exists there,
        // LoaderManager reuses it rather than calling onCreateLoader again.
        LoaderManager.getInstance(activity).initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                return new PhotoDirectoryLoader(activity);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                if (data == null) {
                    if (resultCallback != null) {
                        resultCallback.onResultCallback(null);
                    }
                    return;
                }
                try {
                    List<PhotoDirectory> directories = new ArrayList<>();

                    PhotoDirectory photoDirectoryAll = new PhotoDirectory();
                    photoDirectoryAll.setName(ALL_PHOTO_NAME);
                    photoDirectoryAll.setId(ALL_BUCKET_ID);

                    // With an empty cursor the loop below is skipped, and the result holds only
                    // the empty combined directory.
                    if (data.getCount() > 0) {
                        data.moveToFirst();
                    }

                    if (data.getCount() > 0) do {
                        //文件夹
                        String vol_id = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_ID));
                        String vol_name = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));
                        String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                        String fileName = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
                        // Inside a do-while, continue jumps to the moveToNext() condition, so
                        // skipped rows still advance the cursor.
                        if (TextUtils.isEmpty(path)) {
                            //过滤错误数据
                            continue;
                        }
                        // Rows with a size below 1, or with a path that FileUtils.fileIsExists
                        // rejects, are left out of both the bucket lists and the combined list.
                        if (data.getInt(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)) < 1L || !FileUtils.fileIsExists(path)) {
                            //过滤空文件
                            continue;
                        }
                        //生成一个PhotoBean
                        PhotoBean photoBean = new PhotoBean(path, fileName);

                        PhotoDirectory photoDirectory = new PhotoDirectory();
                        photoDirectory.setId(vol_id);
                        photoDirectory.setName(vol_name);

                        // contains and indexOf rely on PhotoDirectory equality, and the first kept
                        // row of a bucket supplies its cover path and date added. Example: rows A
                        // and C in bucket 1 and B in bucket 2, read in order A, B, C, give bucket
                        // 1 {A, C} with cover A, bucket 2 {B}, and combined {A, B, C}.
                        if (!directories.contains(photoDirectory)) {
                            photoDirectory.setCoverPath(path);
                            //添加图片
                            photoDirectory.addPhoto(photoBean);
                            photoDirectory.setDateAdded(data.getLong(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)));

                            directories.add(photoDirectory);
                        } else {
                            directories.get(directories.indexOf(photoDirectory)).addPhoto(photoBean);
                        }
                        photoDirectoryAll.addPhoto(photoBean);
                    } while (data.moveToNext());

                    if (photoDirectoryAll.getPhotoPaths().size() > 0) {
                        photoDirectoryAll.setCoverPath(photoDirectoryAll.getPhotoPaths().get(0));
                    }
                    // Inserting at index 0 shifts the buckets down, so the example becomes
                    // [combined, bucket 1, bucket 2].
                    directories.add(INDEX_ALL_PHOTOS, photoDirectoryAll);

                    if (resultCallback != null) {
                        resultCallback.onResultCallback(directories);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (resultCallback != null) {
                        resultCallback.onResultCallback(null);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        });
    }

}
