/*
 * Robolectric tests for the album picker and its big-picture page. They are fed by a content
 * provider, registered under the media store authority, that lists one 640x480 JPEG. Each test
 * writes the photo, opens the album over a single empty slot P1 and waits until the grid has
 * loaded. Choices are then read back either from the RxBusCameraEvent the album posts on RxBus2 or
 * from the slot list of the big-picture page. One test checks that an album event for another
 * report does not change that page's photos.
 */
package com.velvimex.socialdetection.checks.activity;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.provider.MediaStore;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.ProcessPhotoAlbumRecyclerAdapter;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.event.BasicAlbumPhotoEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ProcessPhotoAlbumActivityTest {
    /**
     * Static because Robolectric creates the provider with no arguments, and the provider reads
     * the file path and size from here. openAlbum sets it before registering the provider.
     */
    static File photo;
    /**
     * RxBusCameraEvent instances delivered to onPhotos while this test is registered on RxBus2.
     */
    private final List<RxBusCameraEvent> events = new ArrayList<>();

    @Subscribe
    public void onPhotos(RxBusCameraEvent event) {
        events.add(event);
    }

    /** The device's media store, holding one 4:3 photo. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
            // one page: later pages ("limit 30 offset 30") are empty
            String limit = queryArgs == null ? null : queryArgs.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
            // A missing limit, or one ending in offset 0, falls through to the one-row query, so
            // the first page holds the photo.
            return limit != null && !limit.trim().endsWith("offset 0")
                    ? new MatrixCursor(projection) : query(uri, projection, null, null, null);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Builds one row shaped by the caller's projection, so whatever columns the album asks
            // for line up with their values.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                // Width and height of 640 by 480 match the bitmap openAlbum writes. Bucket columns
                // are matched by substring, and any column not listed gets 0.
                row[i] = MediaStore.MediaColumns._ID.equals(column) ? 7L
                        : MediaStore.MediaColumns.DATA.equals(column) ? photo.getPath()
                        : MediaStore.MediaColumns.MIME_TYPE.equals(column) ? "image/jpeg"
                        : MediaStore.MediaColumns.WIDTH.equals(column) ? 640
                        : MediaStore.MediaColumns.HEIGHT.equals(column) ? 480
                        : MediaStore.MediaColumns.SIZE.equals(column) ? photo.length()
                        : MediaStore.MediaColumns.DISPLAY_NAME.equals(column) ? photo.getName()
                        : column.contains("bucket_display_name") ? "Camera"
                        : column.contains("bucket_id") ? 1L : 0;
            }
            cursor.addRow(row);
            return cursor;
        }

        /**
         * The provider is read-only: type, insert, delete and update return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Polls value until it is non-null or 10 seconds of wall-clock time pass, idling the main
     * looper and sleeping 10 ms between tries so work finished on background threads can post its
     * results. On timeout it returns null, which the callers' assertNotNull turns into a failure.
     */
    private static <T> T await(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        T got;
        while ((got = value.call()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got;
    }

    /** The album over one empty slot, with the media store's photo listed. */
    private ProcessPhotoAlbumActivity openAlbum() throws Exception {
        // A real JPEG of the size the provider reports, so anything loading this path finds a 4:3
        // image there.
        photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Registered under MediaStore.AUTHORITY so the album's media queries reach
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ArrayList<ProcessPhotoBean.ProcessData.ProcessPhotos> slots = new ArrayList<>();
        // One slot with code P1 and no photo yet; this is the slot the chosen photo is expected to
        // fill.
        ProcessPhotoBean.ProcessData.ProcessPhotos slot = new ProcessPhotoBean.ProcessData.ProcessPhotos();
        slot.setPhotoCode("P1");
        slots.add(slot);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProcessPhotoAlbumActivity.startIntentImgsActivity(caller, slots, "R1");
        ProcessPhotoAlbumActivity album = Robolectric.buildActivity(ProcessPhotoAlbumActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The grid fills asynchronously, so the album is returned only after its adapter reports
        // at least one item.
        assertNotNull(await(() -> album.process_photo_album_list.getAdapter().getItemCount() > 0 ? album : null));
        // A further idle runs work posted after the grid filled, before callers reach for
        // getChildAt(0).
        shadowOf(Looper.getMainLooper()).idle();
        return album;
    }

    @Test
    public void albumPhotoFillsTheFirstEmptySlot() throws Exception {
        ProcessPhotoAlbumActivity album = openAlbum();
        // Ticks the first photo's select mark. Registering on the bus only afterwards keeps just
        // the event that confirming posts.
        tap(album.process_photo_album_list.getChildAt(0).findViewById(R.id.item_image_grid_isselected));
        RxBus2.get().register(this);
        // Tapping the selected count confirms the choice, which posts the RxBusCameraEvent and
        // finishes the album.
        tap(album.album_selected_count);
        assertNotNull(await(() -> events.isEmpty() ? null : events));
        RxBus2.get().unregister(this);
        assertTrue(album.isFinishing());
        // The chosen photo is bound to the empty slot's code P1 and carries the media store path.
        CameraBean chosen = events.get(0).getCameraBeanList().get(0);
        assertEquals("P1", chosen.getPhotoOnlyCode());
        assertEquals(photo.getPath(), chosen.getPhotoLocalPath());
    }

    @Test
    public void bigPictureShowsTheAlbumAndChoosesThePhoto() throws Exception {
        ProcessPhotoAlbumActivity album = openAlbum();
        // Tapping the photo itself, not its select mark, opens the big-picture page.
        tap(album.process_photo_album_list.getChildAt(0));
        Intent big = shadowOf(album).getNextStartedActivity();
        ProcessPhotoAlbumBigActivity page = Robolectric.buildActivity(ProcessPhotoAlbumBigActivity.class, big).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The pager has one page, matching the single row the provider returns.
        assertEquals(1, page.process_album_big_viewpager.getAdapter().getCount());

        // The bottom bar assigns the shown photo to the first slot, whose local path then equals
        // the album file.
        tap(page.process_album_big_bottom);
        ProcessPhotoAlbumRecyclerAdapter slots = (ProcessPhotoAlbumRecyclerAdapter) page.process_album_big_pits_list.getAdapter();
        assertEquals(photo.getPath(), slots.getData().get(0).getLocalPhotoPath());
    }

    @Test
    public void anotherReportsAlbumLeavesTheBigPictureOnItsOwnPhotos() throws Exception {
        ProcessPhotoAlbumActivity album = openAlbum();
        tap(album.process_photo_album_list.getChildAt(0));
        ProcessPhotoAlbumBigActivity page = Robolectric.buildActivity(ProcessPhotoAlbumBigActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageItem other = new ImageItem();
        other.imagePath = "/sdcard/DCIM/other.jpg";
        ArrayList<ImageItem> otherPhotos = new ArrayList<>();
        otherPhotos.add(other);
        ArrayList<ProcessPhotoBean.ProcessData.ProcessPhotos> otherSlots = new ArrayList<>();
        otherSlots.add(new ProcessPhotoBean.ProcessData.ProcessPhotos());
        // An album event for report R2, with a different photo and slot, posted while the page for
        // R1 is open.
        RxBus2.get().post(new BasicAlbumPhotoEvent(FlagBase.BASIC_ALBUM_PHOTO_EVENT, 0, otherPhotos, new ArrayList<>(), otherSlots, "R2"));
        shadowOf(Looper.getMainLooper()).idle();

        tap(page.process_album_big_bottom);
        ProcessPhotoAlbumRecyclerAdapter slots = (ProcessPhotoAlbumRecyclerAdapter) page.process_album_big_pits_list.getAdapter();
        // The slot still receives the R1 album's photo, so the R2 event did not replace the page's
        // photos.
        assertEquals(photo.getPath(), slots.getData().get(0).getLocalPhotoPath());
    }
}
