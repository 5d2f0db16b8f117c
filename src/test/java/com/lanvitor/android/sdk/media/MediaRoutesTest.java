/*
 * Drives the media routes end to end under Robolectric: album pick, pick with upload, browsing,
 * preview, a custom album, and the category browser with saving and merging. A MockWebServer on
 * the loopback address is set as the upload host for each test. A ContentProvider registered under
 * the MediaStore authority serves rows for pictures the test writes to the cache, so the picker
 * lists real files. call and started open a route from a plain caller activity and build the
 * screen it started, and pick adds the provider rows and the grid taps. Work that leaves the main
 * thread is awaited by loops that sleep and then idle the main looper.
 */
package com.lanvitor.android.sdk.media;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.CallbackIds;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.media.core.permissions.RxPermissions;
import com.lanvitor.android.sdk.media.model.PictureMergeEntity;
import com.lanvitor.android.sdk.media.router.PhotoTailor;
import com.lanvitor.android.sdk.media.ui.picker.PictureCategoryBrowserActivity;
import com.lanvitor.android.sdk.media.ui.picker.PickerActivity;
import com.lanvitor.android.sdk.media.ui.picker.PreviewActivity;
import com.lanvitor.android.sdk.media.ui.picker.pickalbum.ProcessAlbumActivity;
import com.lanvitor.android.sdk.media.ui.picker.PictureBrowserActivity;
import com.lanvitor.android.sdk.niupicker.model.CategoryPicture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The media routes as the app calls them: pick, pick and upload, browse, with a refused permission. */
@RunWith(RobolectricTestRunner.class)
public class MediaRoutesTest {
    /**
     * Each answer replaces the previous one; several tests poll it for null.
     */
    private final AtomicReference<Map<String, Object>> answer = new AtomicReference<>();
    private Application app;
    private Activity caller;
    /**
     * Started per test; some tests shut it down early so that downloads from it fail.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // the picker drops a start that follows the last one within 800 ms (double tap)
        Thread.sleep(850);
        app = RuntimeEnvironment.getApplication();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // The trailing slash is removed so the upload arrives with the exact path /upload.
        SCConfig.with().getHostMap().put("upload", server.url("/").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void call(String module, Map<String, Object> params) {
        // Every route here uses the open method except pickupload, which builds its own route.
        Router.parse(RouteIntent.createWithParams(module, "open", params)).call(caller, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                answer.set(result);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * 2048 zero bytes make a non-empty file; the 640×480 size the answers report comes from the
     * media store row, not from the file.
     */
    private File picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        return file;
    }

    /** The device's media store: the pictures the test inserts, newest first. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates and the test share one list;
         * mediaStore clears it before each use.
         */
        static final List<ContentValues> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Columns keep the projection's order; a column the test never inserted comes back
            // null.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Walking backwards lists the latest insert first: after inserting a.jpg then b.jpg,
            // position 0 is b.jpg. Selection, arguments and sort order are ignored, so every query
            // gets all rows.
            for (int i = ROWS.size() - 1; i >= 0; i--) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) row[c] = ROWS.get(i).get(projection[c]);
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ROWS.add(values);
            // Ends in the 1-based row count, so the second insert returns a Uri ending in 2.
            return Uri.withAppendedPath(uri, String.valueOf(ROWS.size()));
        }

        @Override
        public String getType(Uri uri) {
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

    private void mediaStore(File... files) {
        // Clearing first keeps rows left by an earlier test out of the picker.
        MediaStoreProvider.ROWS.clear();
        // Registered under MediaStore.AUTHORITY, so the app's queries and inserts on MediaStore
        // Uris reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        for (File file : files) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.WIDTH, 640);
            values.put(MediaStore.MediaColumns.HEIGHT, 480);
            // Every row has the same date, so only insert order decides the listing.
            values.put(MediaStore.MediaColumns.DATE_ADDED, 1700000000L);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    private void waitForAnswer() throws InterruptedException {
        // Up to 250 × 20 ms, about 5 seconds; stops as soon as any answer is set.
        for (int i = 0; i < 250 && answer.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private PickerActivity pick(String module, Map<String, Object> params, int... positions) throws Exception {
        // a.jpg is inserted before b.jpg, so grid position 0 is b.jpg and position 1 is a.jpg.
        mediaStore(picture("a.jpg"), picture("b.jpg"));
        call(module, params);
        PickerActivity picker = started(PickerActivity.class);
        GridView grid = picker.findViewById(R.id.picker_grid);
        // The grid must hold exactly the two inserted pictures before any tap.
        assertEquals(2, grid.getAdapter().getCount());
        for (int position : positions) {
            // Positions index the children setup already laid out.
            tap(grid.getChildAt(position));
        }
        // Confirms the selection; routes that upload answer later, so callers wait afterwards.
        tap(picker.findViewById(R.id.picker_ok));
        return picker;
    }

    @Test
    public void selectMediaReturnsThePicturesPickedFromTheMediaStore() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Map<String, Object> params = new HashMap<>();
        params.put("pickerType", "album");
        // With a limit of 1, tapping positions 0 and 1 keeps the first and refuses the second with
        // a toast.
        params.put("maxPicCount", 1);
        PickerActivity picker = pick("selectMedia", params, 0, 1);

        // the second picture is over the limit of one
        assertEquals("最多只能选择1个", ShadowToast.getTextOfLatestToast());
        assertEquals(1, answer.get().get("count"));
        Map<?, ?> media = (Map<?, ?>) ((List<?>) answer.get().get("medias")).get(0);
        // The kept pick is position 0, b.jpg, since the provider lists the newest row first.
        assertEquals(new File(app.getCacheDir(), "b.jpg").getAbsolutePath(), media.get("path"));
        assertEquals("image", media.get("mediaType"));
        assertEquals(640, media.get("width"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void refusedStoragePermissionEndsThePickWithAnError() {
        Map<String, Object> params = new HashMap<>();
        params.put("pickerType", "album");
        call("selectMedia", params);
        PickerActivity picker = started(PickerActivity.class);
        RxPermissions.RequestFragment asking = (RxPermissions.RequestFragment)
                picker.getFragmentManager().findFragmentByTag("RxPermissions");
        // -1 is PackageManager.PERMISSION_DENIED; the picker shows a toast, answers the same text
        // under error, and finishes.
        asking.onRequestPermissionsResult(42, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("读取相册被拒绝", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
        assertEquals("读取相册被拒绝", answer.get().get("error"));
    }

    @Test
    public void capturePicUploadsThePickedPictureAndAnswersItsUrl() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        server.enqueue(new MockResponse().setBody("{\"url\":\"https://cdn.example/b.jpg\"}"));
        Map<String, Object> params = new HashMap<>();
        params.put("pickerType", "album");
        params.put("maxPicCount", 3);
        // bucketName travels in the upload body, as the body check below shows.
        params.put("bucketName", "cars");
        pick("capturePic", params, 0);
        waitForAnswer();

        // capturePic answers with the URLs the upload returned, in pick order.
        assertEquals(Arrays.asList("https://cdn.example/b.jpg"), answer.get().get("urls"));
        RecordedRequest request = server.takeRequest();
        assertEquals("/upload", request.getPath());
        String body = request.getBody().readUtf8();
        // The multipart part is named file and keeps the picked file's own name.
        assertTrue(body.contains("name=\"file\"; filename=\"b.jpg\""));
        assertTrue(body.contains("cars"));
    }

    @Test
    public void failedUploadTellsTheUserAndClosesThePicker() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The upload fails with 500.
        server.enqueue(new MockResponse().setResponseCode(500));
        Map<String, Object> params = new HashMap<>();
        params.put("pickerType", "album");
        params.put("maxPicCount", 3);
        PickerActivity picker = pick("capturePic", params, 0);
        // Polls until the picker closes itself, at most about 5 seconds.
        for (int i = 0; i < 250 && !picker.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(picker.isFinishing());
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertNotNull(answer.get().get("error"));
    }

    @Test
    public void browserPicAnswersTheListLeftAfterADelete() {
        Map<String, Object> params = new HashMap<>();
        // Three URLs opened at index 1, the second; enableDelete 1 shows the delete button.
        params.put("pics", new String[]{"https://cdn.example/1.jpg", "https://cdn.example/2.jpg", "https://cdn.example/3.jpg"});
        params.put("index", 1);
        params.put("enableDelete", 1);
        call("browserPic", params);
        PictureBrowserActivity browser = started(PictureBrowserActivity.class);
        View delete = browser.findViewById(R.id.browser_delete);
        tap(delete);
        // Going back answers with what is left: the first and third URLs.
        browser.onBackPressed();

        assertEquals(Arrays.asList("https://cdn.example/1.jpg", "https://cdn.example/3.jpg"), answer.get().get("urls"));
        assertNotNull(browser);
    }

    @Test
    public void imageEditorPreviewsTheOnlinePicturesAndAnswersThem() throws Exception {
        Map<String, Object> params = new HashMap<>();
        // medias arrives as a JSON string of objects, each with mediaType and mediaUrl.
        params.put("medias", "[{\"mediaType\":\"image\",\"mediaUrl\":\"https://cdn.example/1.jpg\"},"
                + "{\"mediaType\":\"image\",\"mediaUrl\":\"https://cdn.example/2.jpg\"}]");
        params.put("index", 1);
        call("image_editor", params);
        PreviewActivity preview = started(PreviewActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The counter is 1-based: index 1 of 2 pictures shows 2/2.
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.preview_index)).getText().toString());
        tap(preview.findViewById(R.id.preview_ok));
        waitForAnswer(); // the upload step runs on a worker, with nothing to send

        // Both URLs come back unchanged, since both pictures are already online.
        assertEquals(2, answer.get().get("count"));
        assertEquals(Arrays.asList("https://cdn.example/1.jpg", "https://cdn.example/2.jpg"), answer.get().get("urls"));
    }

    @Test
    public void capturePicAlbumCustomPutsThePickedPhotoInItsSlotAndAnswersPickList() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        mediaStore(picture("a.jpg"), picture("b.jpg"));
        // One slot with its description and code; the album allows one pick per slot.
        Map<String, Object> slot = new HashMap<>();
        slot.put("photoDesc", "左前45度");
        slot.put("photoCode", "F01");
        Map<String, Object> params = new HashMap<>();
        params.put("pickerType", "albumcustom");
        params.put("selPosPhotoList", new ArrayList<>(Arrays.asList(slot)));
        call("capturePic", params);
        ProcessAlbumActivity album = started(ProcessAlbumActivity.class);
        RecyclerView grid = album.findViewById(R.id.process_photo_album_list);
        // the album is read on a worker and shown through RxBus on the main thread
        for (int i = 0; i < 250 && grid.findViewHolderForAdapterPosition(1) == null; i++) {
            Thread.sleep(20);
            // idleFor also moves the clock 50 ms forward, so delayed posts run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Position 0 fills the only slot and position 1 is refused with the limit toast.
        tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_image_grid_isselected_layout));
        tap(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_image_grid_isselected_layout));
        assertEquals("照片已达上限，不可以继续选择！", ShadowToast.getTextOfLatestToast());
        // Tapping the selected-count view confirms the picks and answers.
        tap(album.findViewById(R.id.album_selected_count));
        shadowOf(Looper.getMainLooper()).idle();

        // Each pickList entry pairs the picked file's path with its slot's photoCode and
        // photoDesc.
        Map<?, ?> picked = (Map<?, ?>) ((List<?>) answer.get().get("pickList")).get(0);
        assertEquals(new File(app.getCacheDir(), "b.jpg").getAbsolutePath(), picked.get("imagePath"));
        assertEquals("F01", picked.get("photoCode"));
        assertEquals("左前45度", picked.get("photoDesc"));
        assertTrue(album.isFinishing());
    }

    @Test
    public void pickuploadAnswersTheMediaCaptureMediaUploaded() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        server.enqueue(new MockResponse().setBody("{\"url\":\"https://cdn.example/b.jpg\"}"));
        mediaStore(picture("a.jpg"), picture("b.jpg"));
        Map<String, Object> params = new HashMap<>();
        params.put("pickerType", "album");
        params.put("maxPicCount", 1);
        // A different module and method than call uses, so the route is built here.
        Router.parse(RouteIntent.createWithParams("su_media_pickupload", "pickupload", params)).call(caller, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                answer.set(result);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        PickerActivity picker = started(PickerActivity.class);
        tap(((GridView) picker.findViewById(R.id.picker_grid)).getChildAt(0));
        tap(picker.findViewById(R.id.picker_ok));
        waitForAnswer();

        // This route answers in the code and data shape, with 200 and the uploaded medias.
        assertEquals(200, answer.get().get("code"));
        Map<?, ?> data = (Map<?, ?>) answer.get().get("data");
        Map<?, ?> media = (Map<?, ?>) ((List<?>) data.get("medias")).get(0);
        assertEquals("https://cdn.example/b.jpg", media.get("mediaUrl"));
        assertEquals("image", media.get("mediaType"));
    }

    @Test
    public void tailorPhotoAppendsTheHeightAndWidthRule() {
        // CallbackIds.register turns the setter into an id that tailorPhoto answers through;
        // height 100 and width 200 give the suffix @100h_200w_1e_1c.
        PhotoTailor.tailorPhoto(CallbackIds.register(answer::set), "https://cdn.example/a.jpg", "100", "200");

        assertEquals("https://cdn.example/a.jpg@100h_200w_1e_1c", answer.get().get("url"));
    }

    @Test
    public void savingAPictureThatArrivesAfterTheBrowserClosedDoesNotCrash() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The response headers wait 300 ms, so the download is still pending when the browser is
        // destroyed.
        server.enqueue(new MockResponse().setBody("jpeg").setHeadersDelay(300, TimeUnit.MILLISECONDS));
        CategoryPicture picture = new CategoryPicture();
        picture.setTypeName("外观");
        picture.setPhotoUrl(server.url("/1.jpg").toString());
        Intent intent = new Intent(app, PictureCategoryBrowserActivity.class)
                .putParcelableArrayListExtra(PictureCategoryBrowserActivity.SC_PHOTO_LIST, new ArrayList<>(Arrays.asList(picture)));
        ActivityController<PictureCategoryBrowserActivity> browser = Robolectric.buildActivity(PictureCategoryBrowserActivity.class, intent).setup();
        // A long press opens the save dialog, and its commit button starts the download.
        browser.get().findViewById(R.id.photo_browser_zdv_photo).performLongClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit));
        // Waiting for the request shows the download started before the screen goes away.
        server.takeRequest(1, TimeUnit.SECONDS);
        // Runs the lifecycle to the end while the download is still in flight.
        browser.pause().stop().destroy();
        // About one second of idling lets the late result arrive; the test passes if nothing
        // throws.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aFailedSaveClosesItsDialogAndItsFolderLiesInExternalStorage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        CategoryPicture picture = new CategoryPicture();
        picture.setTypeName("外观");
        // The server is gone, so the download fails.
        picture.setPhotoUrl(server.url("/1.jpg").toString());
        // Shut down before the save, so the connection fails.
        server.shutdown();
        Intent intent = new Intent(app, PictureCategoryBrowserActivity.class)
                .putParcelableArrayListExtra(PictureCategoryBrowserActivity.SC_PHOTO_LIST, new ArrayList<>(Arrays.asList(picture)));
        Activity browser = Robolectric.buildActivity(PictureCategoryBrowserActivity.class, intent).setup().get();
        browser.findViewById(R.id.photo_browser_zdv_photo).performLongClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit));
        // After the commit tap, the latest dialog is the loading dialog.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        // Polls up to about 5 seconds for the failure to dismiss the loading dialog.
        for (int i = 0; i < 250 && loading.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(!loading.isShowing());
        // The folder under external storage exists even though the download failed.
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "LanviTor").isDirectory());
    }

    @Test
    public void aCategoryShownAgainTitlesThePictureItWasLeftOn() {
        ArrayList<CategoryPicture> pictures = new ArrayList<>();
        // Three pictures of one type and one of another give two tabs, the first holding three
        // pictures.
        for (String type : new String[]{"外观", "外观", "外观", "内饰"}) {
            CategoryPicture picture = new CategoryPicture();
            picture.setTypeName(type);
            pictures.add(picture);
        }
        Intent intent = new Intent(app, PictureCategoryBrowserActivity.class)
                .putParcelableArrayListExtra(PictureCategoryBrowserActivity.SC_PHOTO_LIST, pictures);
        PictureCategoryBrowserActivity browser = Robolectric.buildActivity(PictureCategoryBrowserActivity.class, intent).setup().get();
        // The pager belongs to the first fragment, the page of the first category.
        ViewPager pager = browser.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.preview_pager);
        // Item 2 is the third picture of the first category.
        pager.setCurrentItem(2);
        // Each one-second idle lets the pager and the tab switch settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TabLayout tabs = browser.findViewById(R.id.photo_browser_tl_photo);
        // Switches to the second category and back to the first.
        tap(tabs.getTabAt(1).view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(tabs.getTabAt(0).view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The 1-based title 3/3 shows the first category kept its position across the switch.
        assertEquals("3/3", ((TextView) browser.findViewById(R.id.photo_browser_tv_toolbar_title)).getText().toString());
    }

    @Test
    public void aPictureThatCannotBeLoadedStillReachesTheMergeCallerWithoutABitmap() throws Exception {
        // The server is gone, so the first download fails.
        String url = server.url("/1.jpg").toString();
        // Shut down so that every download from this URL fails.
        server.shutdown();
        List<PictureMergeEntity> merged = new ArrayList<>();
        // Two entries share the unreachable URL; merged::add collects each entry that reaches the
        // caller.
        PictureProcesser.mergePicturewithText(caller, Arrays.asList(new PictureMergeEntity(url, "一"), new PictureMergeEntity(url, "二")), merged::add);
        // Polls up to about 5 seconds until both entries arrive.
        for (int i = 0; i < 250 && merged.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, merged.size());
        // A failed load still yields its entry, with a null bitmap.
        assertNull(merged.get(0).getBitmap());
    }
}
