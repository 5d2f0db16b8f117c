/*
 * Checks that the photo picker builds its album from the media index and enforces the selection
 * limit. Media, registered under the "media" authority, answers every query with the paths held in
 * the static images array. The test therefore writes real files, fills images, and registers the
 * provider before starting the activity. The activity is opened with MAX_COUNT 1, and after two
 * taps its result must hold only the newest photo.
 */
package com.lanvitor.fengche.lib.base.view.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.mars.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PickImageActivityTest {
    /**
     * Shared static state read by Media.query; each test must set it before the activity queries.
     */
    static String[] images = new String[0];

    /**
     * The system's image index, holding the files the test made.
     */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the projection, selection and order, and always returns a single DATA column
            // with one row per entry in images, in array order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String image : images) {
                cursor.addRow(new Object[]{image});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes three bytes so the file exists and is not empty, then stamps it with the given
     * modification time so the files can be told apart by age.
     */
    private static File image(File dir, String name, long modified) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void theNewestAlbumsPhotosArePickedUpToTheLimit() throws Exception {
        // The album takes the folder's name, which the assertion on baselib_tv_album expects to be
        // "Camera".
        File camera = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Camera");
        camera.mkdirs();
        File older = image(camera, "a.jpg", 1_000_000L);
        File newer = image(camera, "b.png", 2_000_000L);
        // A non-image file in the same folder, left out of images; the grid must still show only
        // the two photos.
        image(camera, "notes.txt", 3_000_000L);
        // Listed newest first, so grid child 0 is b.png.
        images = new String[]{newer.getPath(), older.getPath()};
        Robolectric.setupContentProvider(Media.class, "media");

        // With a limit of 1, the second tap may not add a.png, and the result holds b.png alone.
        Activity activity = Robolectric.buildActivity(PickImageActivity.class,
                new android.content.Intent().putExtra(PickImageActivity.MAX_COUNT, 1)).setup().get();
        assertEquals("Camera", ((TextView) activity.findViewById(R.id.baselib_tv_album)).getText().toString());
        GridView grid = activity.findViewById(R.id.baselib_gv_photos);
        ListAdapter photos = grid.getAdapter();
        assertEquals(2, photos.getCount());
        Touch.tap(grid.getChildAt(0).findViewById(R.id.image));
        Touch.tap(grid.getChildAt(1).findViewById(R.id.image));

        Touch.tap(activity.findViewById(R.id.baselib_toolbar_submit));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The returned path is rebuilt from the folder path plus the file name, so it must match
        // the file written at that location.
        assertEquals(Arrays.asList(camera.getPath() + "/b.png"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra(PickImageActivity.SELECT_PATHS));
    }
}
