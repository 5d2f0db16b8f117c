/*
 * Keeps one shared instance that holds a context. init must run before getImagesBucketList2, which
 * queries the store with that context and turns each row into an ImageItem.
 */
package com.lanvitor.android.sdk.media.ui.picker.pickalbum.albumselect;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lanvitor.android.sdk.media.core.model.ImageItem;

import java.util.ArrayList;

/** Reads the device's pictures from the media store for the album screens. */
public class AlbumHelper {
    private static final AlbumHelper HELPER = new AlbumHelper();
    private Context context;

    public static AlbumHelper getHelper() {
        return HELPER;
    }

    public void init(Context context) {
        // Keeps the application context so that the shared helper does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /** All pictures, newest first (refresh: read the store again), none selected. */
    public ArrayList<ImageItem> getImagesBucketList2(boolean refresh) {
        ArrayList<ImageItem> items = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                // Columns are read by position, 0 being the id and 1 the file path, to match the
                // projection above.
                item.imageId = cursor.getString(0);
                item.imagePath = cursor.getString(1);
                item.isSelected = false;
                items.add(item);
            }
        }
        return items;
    }
}
