/*
 * Drives niupicker's routes end to end under Robolectric with native graphics: the camera route
 * with its upload and follow-up web page, the media camera's edit tools, the avatar picker and the
 * image tag screen. Each test calls a route from a bare caller activity, builds the activity it
 * started, fakes the camera app or the media store, and waits for the router callback to fill
 * answer. Uploads go to a MockWebServer registered as SCConfig's upload host. Pictures are
 * generated bitmaps, so pixel colours can be checked after editing.
 */
package com.lanvitor.android.sdk.niupicker;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.media.MediaRoutesTest;
import com.lanvitor.android.sdk.media.router.ImageRouter;
import com.lanvitor.android.sdk.niupicker.tag.TagImageActivity;
import com.lanvitor.android.sdk.niupicker.ui.camera.CameraActivity;
import com.lanvitor.android.sdk.niupicker.ui.picker.PickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** niupicker's routes (camera, avatar picker) and the tag screen, on pictures the test makes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class NiuPickerTest {
    /**
     * Holds the last router callback result; null means no answer yet, which both waitForAnswer
     * and the assertNull checks rely on. JUnit makes a new instance per test, so this starts empty
     * each time.
     */
    private final AtomicReference<Map<String, Object>> answer = new AtomicReference<>();
    private Application app;
    private Activity caller;
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // The sleep comes before everything else, so the first route start in each test falls
        // outside the picker's window.
        Thread.sleep(850); // the picker drops a start within 800 ms of the last one
        app = RuntimeEnvironment.getApplication();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        SCConfig.with().getHostMap().put("upload", server.url("/").toString().replaceAll("/$", ""));
        // FileProvider keeps the roots it resolved, in an earlier test's folders
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Routes module and method with params from the caller activity, storing the callback's map in
     * answer. One main-looper idle afterwards lets activity starts and immediate answers happen
     * before the test goes on.
     */
    private void call(String module, String method, Map<String, Object> params) {
        Router.parse(RouteIntent.createWithParams(module, method, params)).call(caller, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                answer.set(result);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the caller's next started intent, asserts that it targets type, and builds that
     * activity through setup with the same intent, so its extras reach it.
     */
    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits up to 250 × 20 ms, 5 s, idling the main looper each round; on timeout answer stays
     * null.
     */
    private void waitForAnswer() throws InterruptedException {
        for (int i = 0; i < 250 && answer.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Writes a solid-colour bitmap of the given size as a JPEG at quality 95.
     */
    private static void jpeg(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    private <T extends Activity> T camera(boolean withApp, String module, String method, Map<String, Object> params, Class<T> screen) {
        // Camera permission is granted first. withApp registers an activity for
        // ACTION_IMAGE_CAPTURE so that a camera app appears to exist; without it none resolves,
        // which is the case cameraRouteAnswersFalseWithoutACameraApp covers.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        if (withApp) {
            ResolveInfo camera = new ResolveInfo();
            camera.activityInfo = new ActivityInfo();
            camera.activityInfo.packageName = "com.example.camera";
            camera.activityInfo.name = "Camera";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        }
        call(module, method, params);
        return started(screen);
    }

    /**
     * Opens the camera route with the plug type and a drivingLicense page URL, which the upload
     * test later finds on the follow-up web page.
     */
    private CameraActivity camera(boolean withApp) {
        Map<String, Object> params = new HashMap<>();
        params.put("plug", new String[]{NiuPickerOption.CAMERA_TYPE_TX});
        Map<String, Object> drivingLicense = new HashMap<>();
        drivingLicense.put("url", "https://page.example/license");
        params.put("drivingLicense", drivingLicense);
        return camera(withApp, "camera", "open.present", params, CameraActivity.class);
    }

    /** The camera app "takes" the picture: writes it where the capture intent points. */
    private File takePicture(Activity activity, Bitmap picture) throws Exception {
        // Reads EXTRA_OUTPUT from the pending capture request and maps its external_cache path
        // onto the real external cache folder; for example /external_cache/a.jpg becomes
        // getExternalCacheDir()/a.jpg. The picture is written there as PNG before RESULT_OK is
        // delivered.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        android.net.Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(app.getExternalCacheDir(), output.getPath().replaceFirst("^/external_cache/", ""));
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
        return file;
    }

    private static void idle() {
        // Advances the main looper's clock by 200 ms, so posts delayed by up to that much also
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; returns null if
     * none matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        // A bare event with down time and event time 0 and no meta state, sent straight to the
        // view's touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private String editedPath(Activity activity) throws Exception {
        // The private editPath field of the media CameraActivity; the mark step waits for it to
        // change to detect that a new edited file was saved.
        java.lang.reflect.Field field = com.lanvitor.android.sdk.media.ui.camera.CameraActivity.class.getDeclaredField("editPath");
        field.setAccessible(true);
        return (String) field.get(activity);
    }

    private static int red(Bitmap bitmap, int x, int y) {
        return Color.red(bitmap.getPixel(x, y));
    }

    @Test
    public void cameraEditsBlurMarkAndRotateThePictureBeforeAnsweringIt() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("pickerType", "camera");
        params.put("saveAlbum", false);
        // needEdit 1 keeps the taken picture on the editing tools instead of answering at once,
        // which the later assertNull checks.
        params.put("needEdit", 1);
        com.lanvitor.android.sdk.media.ui.camera.CameraActivity activity = camera(true, "selectMedia", "open", params,
                com.lanvitor.android.sdk.media.ui.camera.CameraActivity.class);
        // black and white stripes, 4 pixels wide
        Bitmap stripes = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        // Pixel (x, y) is black when (x / 4) % 2 == 0: columns 0–3 are black, 4–7 white, 8–11
        // black, and so on.
        for (int x = 0; x < 80; x++) for (int y = 0; y < 60; y++) stripes.setPixel(x, y, (x / 4) % 2 == 0 ? Color.BLACK : Color.WHITE);
        takePicture(activity, stripes);
        assertNull(answer.get()); // the picture waits on the editing tools

        // blur: a stroke through the middle covers the stripes there with its mosaic; the corner keeps them
        tap(withText(activity.getWindow().getDecorView(), "模糊"));
        idle();
        View blur = activity.findViewById(R.id.mark_bv_blur);
        // The stroke runs from the centre of the blur view 8 px to the right, so it crosses the
        // middle of the picture.
        float cx = blur.getWidth() / 2f, cy = blur.getHeight() / 2f;
        touch(blur, MotionEvent.ACTION_DOWN, cx, cy);
        touch(blur, MotionEvent.ACTION_MOVE, cx + 8, cy);
        touch(blur, MotionEvent.ACTION_UP, cx + 8, cy);
        tap(activity.findViewById(R.id.mark_tv_finish));
        idle();
        Bitmap blurred = BitmapFactory.decodeFile(editedPath(activity));
        int changed = 0;
        // Columns 32–47 on row 30 lie around the middle of the 80×60 picture; a column counts as
        // changed when its red differs from the source by more than 100, and at least one must.
        for (int x = 32; x < 48; x++) if (Math.abs(red(blurred, x, 30) - red(stripes, x, 30)) > 100) changed++;
        assertTrue(changed > 0);
        // Outside the stroke the stripes remain: x 0 is still dark (red below 40) and x 4 still
        // light (above 215), with some margin for encoding.
        assertTrue(red(blurred, 0, 0) < 40 && red(blurred, 4, 0) > 215);

        // mark: an arrow (red) laid at the middle of the picture
        tap(withText(activity.getWindow().getDecorView(), "标记"));
        // Waits up to 20 idles for the sticker panel, then gives it 10 more rounds of 20 ms so the
        // arrow can be placed.
        for (int i = 0; i < 20 && activity.findViewById(R.id.mark_sticker_panel) == null; i++) idle();
        for (int i = 0; i < 10; i++) { Thread.sleep(20); idle(); }
        tap(activity.findViewById(R.id.mark_tv_finish));
        String before = editedPath(activity);
        // editPath changing marks that the marked picture was saved; the wait is up to 50 × 20 ms.
        for (int i = 0; i < 50 && before.equals(editedPath(activity)); i++) { Thread.sleep(20); idle(); }
        Bitmap marked = BitmapFactory.decodeFile(editedPath(activity));
        // The point (40, 31) near the centre must be strongly red with little green, where the
        // arrow lies.
        assertTrue(red(marked, 40, 31) > 200 && Color.green(marked.getPixel(40, 31)) < 100);

        // rotate: a quarter turn makes the picture upright
        tap(withText(activity.getWindow().getDecorView(), "旋转"));
        idle();
        tap(activity.findViewById(R.id.iv_rotate));
        tap(activity.findViewById(R.id.mark_tv_finish));
        idle();
        // the turned picture is saved in the album, saveAlbum off or on
        try (android.database.Cursor album = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            assertTrue(album.moveToFirst());
            // The first album row's DATA column must be the edited file, even though saveAlbum was
            // false.
            assertEquals(editedPath(activity), album.getString(0));
        }

        tap(withText(activity.getWindow().getDecorView(), "完成"));
        idle();
        Map<?, ?> media = (Map<?, ?>) ((List<?>) answer.get().get("medias")).get(0);
        assertEquals(editedPath(activity), media.get("path"));
        // The source was 80 wide and 60 high; the quarter turn swaps them to 60 by 80.
        assertEquals(60, media.get("width"));
        assertEquals(80, media.get("height"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraRouteAnswersTheUploadedUrlOfThePictureTaken() throws Exception {
        // The upload answers with this JSON, whose url must come back as imageUrl.
        server.enqueue(new MockResponse().setBody("{\"url\":\"https://img.example/1.jpg\"}"));
        CameraActivity activity = camera(true);
        takePicture(activity, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        waitForAnswer();

        assertEquals("https://img.example/1.jpg", answer.get().get("imageUrl"));
        // A non-empty request body shows that the picture was actually sent.
        assertTrue(server.takeRequest().getBody().size() > 0);
        assertTrue(activity.isFinishing());
        // then the driving-licence page opens in the web container, with the picture's url
        Intent page = shadowOf(caller).getNextStartedActivity();
        assertEquals("com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity", page.getComponent().getClassName());
        assertEquals("https://page.example/license", page.getStringExtra("url"));
        // Tower_h5_data carries the uploaded URL to the page.
        assertTrue(page.getStringExtra("Tower_h5_data").contains("https://img.example/1.jpg"));
    }

    @Test
    public void cameraRouteAnswersFalseWithoutACameraApp() {
        CameraActivity activity = camera(false);
        // With no camera app resolved, the route answers result false at once and the activity
        // finishes.
        assertEquals(false, answer.get().get("result"));
        assertTrue(activity.isFinishing());
    }

    private PickerActivity avatarPicker() throws Exception {
        // Grants image read permission and registers MediaRoutesTest's fake media store under
        // MediaStore.AUTHORITY, with one row pointing at a generated 64×64 green JPEG, so the
        // picker grid shows exactly one picture.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Robolectric.setupContentProvider(MediaRoutesTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        File file = new File(app.getCacheDir(), "avatar.jpg");
        jpeg(file, 64, 64, Color.GREEN);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATE_ADDED, 1800000000L);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        call("AgentSellAvatarClip", "open", new HashMap<>());
        PickerActivity picker = started(PickerActivity.class);
        // Selects the first, and only, grid cell, then confirms; the upload starts after
        // confirming.
        tap(((GridView) picker.findViewById(com.lanvitor.android.sdk.media.R.id.picker_grid)).getChildAt(0));
        tap(picker.findViewById(com.lanvitor.android.sdk.media.R.id.picker_ok));
        waitForAnswer();
        return picker;
    }

    @Test
    public void avatarRouteAnswersTheUploadedPicturePicked() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"url\":\"https://img.example/avatar.jpg\"}"));
        PickerActivity picker = avatarPicker();
        assertEquals("success", answer.get().get("status"));
        assertEquals("https://img.example/avatar.jpg", answer.get().get("imageUrl"));
        // The upload body must contain the file name, so the picked file is the one sent.
        assertTrue(server.takeRequest().getBody().readUtf8().contains("avatar.jpg"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void avatarRouteAnswersFailWhenTheUploadFails() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        avatarPicker();
        // An HTTP 500 from the upload answers status fail with type image.
        assertEquals("fail", answer.get().get("status"));
        assertEquals("image", answer.get().get("type"));
    }

    private TagImageActivity tagScreen(String path) throws Exception {
        return tagScreen(path, true);
    }

    private TagImageActivity tagScreen(String path, boolean base64) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the router's callback id, as a route call would register it
        java.lang.reflect.Method register = Router.class.getDeclaredMethod("register", Callback.class);
        register.setAccessible(true);
        int id = (Integer) register.invoke(null, (Callback) result -> answer.set(result));
        // restBtn on: the tagged picture comes back as base64, else saved in the album
        ImageRouter.imageTag(caller, id, path, null, Arrays.asList("划痕", "凹陷"), null, base64);
        TagImageActivity activity = started(TagImageActivity.class);
        // Fifty idles give the screen time to load and lay out the picture before the test taps
        // anything.
        for (int i = 0; i < 50; i++) shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void tagScreenAnswersThePictureWithTheTagsChosen() throws Exception {
        File file = new File(app.getCacheDir(), "tag.jpg");
        jpeg(file, 80, 60, Color.WHITE);
        TagImageActivity activity = tagScreen(file.getAbsolutePath());
        RecyclerView tags = activity.findViewById(R.id.rv_tag);
        tap(tags.getChildAt(1));
        tap(activity.findViewById(R.id.btn_ensure));
        waitForAnswer();

        Map<?, ?> data = (Map<?, ?>) answer.get().get("data");
        // Only the tapped second label is returned, and the base64 data must decode to a real
        // bitmap.
        assertEquals(Arrays.asList("凹陷"), data.get("tags"));
        byte[] picture = Base64.decode((String) data.get("base64Data"), Base64.DEFAULT);
        assertTrue(BitmapFactory.decodeByteArray(picture, 0, picture.length).getWidth() > 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tagScreenWithoutBase64AnswersThePictureSavedInTheAlbum() throws Exception {
        File file = new File(app.getCacheDir(), "tag.jpg");
        jpeg(file, 80, 60, Color.WHITE);
        TagImageActivity activity = tagScreen(file.getAbsolutePath(), false);
        tap(activity.findViewById(R.id.btn_ensure));
        waitForAnswer();

        Map<?, ?> data = (Map<?, ?>) answer.get().get("data");
        // No tag was tapped, so tags is empty; without base64 the answer gives a path to a
        // readable file instead.
        assertEquals(Arrays.asList(), data.get("tags"));
        assertNull(data.get("base64Data"));
        assertTrue(BitmapFactory.decodeFile((String) data.get("path")).getWidth() > 0);
    }

    @Test
    public void tagScreenAnswersAnErrorForAPictureItCannotRead() throws Exception {
        // missing.jpg is never written, so the screen cannot decode it, answers with an error
        // message and finishes.
        TagImageActivity activity = tagScreen(new File(app.getCacheDir(), "missing.jpg").getAbsolutePath());
        waitForAnswer();
        assertEquals("图片解析失败", answer.get().get("message"));
        assertTrue(activity.isFinishing());
    }
}
