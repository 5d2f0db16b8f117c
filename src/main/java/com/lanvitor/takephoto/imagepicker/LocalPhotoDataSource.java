/*
 * Loads every image in the device's external media store through the Activity's LoaderManager and
 * groups the results by parent directory. provideMediaItems stores the listener and starts loader
 * LOADER_ALL, and onCreateLoader answers with a CursorLoader sorted newest first. onLoadFinished
 * walks the cursor and skips rows whose file is gone. It builds one ImageItem per row and a Folder
 * list keyed by parent directory, then gives both lists to the listener and the whole list to
 * AndroidImagePicker. The context must be an Activity, since it is cast to reach the
 * LoaderManager.
 */
package com.lanvitor.takephoto.imagepicker;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lanvitor.takephoto.imagepicker.imp.DataSource;
import com.lanvitor.takephoto.imagepicker.imp.OnImagesLoadedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalPhotoDataSource implements DataSource, LoaderManager.LoaderCallbacks<Cursor> {

    public static final int LOADER_ALL = 0;         //加载所有途径的照片
    /**
     * Columns are read by index elsewhere: [0] is the path, [1] the name and [2] the date added,
     * which is also the sort column, so reordering this array changes both parsing and sort order.
     */
    private final String[] IMAGE_PROJECTION = {     //查询图片需要的数据列
            MediaStore.Images.Media.DATA,           //图片的真实路径
            MediaStore.Images.Media.DISPLAY_NAME,   //图片的显示名称
            MediaStore.Images.Media.DATE_ADDED,     //图片被添加的时间
            MediaStore.Images.Media._ID,
    };

    private List<Folder> folders = new ArrayList<>();

    private Context mContext;
    private OnImagesLoadedListener imagesLoadedListener;
    private List<ImageItem> allImages;
    public LocalPhotoDataSource(Context context) {
        mContext = context;
    }

    @Override
    public void provideMediaItems(OnImagesLoadedListener imagesLoadedListener) {
        // The listener is stored before the load starts because onLoadFinished calls it without a
        // null check.
        this.imagesLoadedListener = imagesLoadedListener;
        // A non-Activity context fails the cast below with ClassCastException; with a null context
        // nothing loads and the listener is never called.
        if (mContext != null) {
            //通过 LoaderManager 加载本地所有图片
            ((Activity) mContext).getLoaderManager().initLoader(LOADER_ALL, null, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        if (i == LOADER_ALL) {//查询所有图片所需的数据
            return new CursorLoader(mContext, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION, null, null, IMAGE_PROJECTION[2] + " DESC");
        }
        // Any loader id other than LOADER_ALL gets no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // On a null cursor the previous folders and images are left untouched and the listener is
        // not called.
        if (data == null) return;
        folders.clear();
        allImages = new ArrayList<>();
        // On an empty cursor the lists are already reset, but the listener is still not notified.
        if (data.getCount() <= 0) return;
        data.moveToFirst();
        do {
            String imagePath = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
            File file = new File(imagePath);
            // Inside a do-while, continue jumps to the moveToNext condition, so a missing file
            // only skips its own row.
            if (!file.exists()) continue;
            String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
            long time = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
            // DATE_ADDED is stored in seconds and is converted to milliseconds here; for example,
            // 1,500,000,000 becomes 1,500,000,000,000.
            ImageItem imageItem = new ImageItem(1,imagePath,name,time*1000);
            allImages.add(imageItem);

            File folderFile = file.getParentFile();
            Folder folder = Folder.newFolder();
            folder.setName(folderFile.getName());
            folder.setCover(imageItem);
            folder.setPath(folderFile.getPath());
            // Membership uses Folder.equals. Rows arrive newest first, so a folder's cover is its
            // first and newest image. The temporary Folder built for a later image of the same
            // directory is discarded, and only the image is appended.
            if (!folders.contains(folder)) {
                List<ImageItem> imageItems = new ArrayList<>();
                imageItems.add(imageItem);
                folder.setImageItems(imageItems);
                folders.add(folder);
            } else {
                Folder f = folders.get(folders.indexOf(folder));
                f.getImageItems().add(imageItem);
            }
        } while (data.moveToNext());

        // The listener receives the live folders field, which the next onLoadFinished clears and
        // refills.
        imagesLoadedListener.onImagesLoaded(allImages);
        imagesLoadedListener.onImagesFolderSortLoaded(folders);
        AndroidImagePicker.getInstance().setAllImages(allImages);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
