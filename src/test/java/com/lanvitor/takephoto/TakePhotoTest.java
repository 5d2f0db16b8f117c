/*
 * Tests the camera screen under Robolectric, using a shadow camera whose shutter returns a striped
 * JPEG. One test takes a picture, adds a sticker, blurs part of it, keeps it, then rotates the
 * kept file in `RotateActivity`. The pixel checks rely on the 80 x 60 shot being turned upright to
 * 60 x 80. `setUp` grants the camera permission, registers a back camera, routes kept paths into
 * `kept`, and clears `CameraActivity.picPathList`. Other tests cover a shutter without a picture,
 * a refused permission, and the per-call picture limit.
 */
package com.lanvitor.takephoto;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.lanvitor.takephoto.camera.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The camera screen on Robolectric's camera: take, add a sticker, blur, keep; then turn the kept picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakePhotoTest {

    /** Robolectric's camera, whose shutter gives a JPEG of black and white stripes (4 pixels wide, 80 x 60). */
    @Implements(Camera.class)
    public static class StripesCamera extends ShadowCamera {
        /**
         * The real camera is handed back to the JPEG callback, as the platform does.
         */
        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap stripes = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
            // Column x is black when x / 4 is even: columns 0–3 are black, 4–7 white, and so on.
            for (int x = 0; x < 80; x++) for (int y = 0; y < 60; y++) stripes.setPixel(x, y, (x / 4) % 2 == 0 ? Color.BLACK : Color.WHITE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Highest quality keeps stripe edges sharp enough for the later threshold checks.
            stripes.compress(Bitmap.CompressFormat.JPEG, 100, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    /**
     * Receives the paths the screen hands over when editing completes.
     */
    private final List<String> kept = new ArrayList<>();

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90; // the sensor lies across the screen
        ShadowCamera.addCameraInfo(0, back);
        // The completion callback receives the list of kept paths, and all of them are appended to
        // `kept`.
        ConfigManager.getInstence().setOperaterCompleteInf(kept::addAll);
        CameraActivity.picPathList.clear(); // what an earlier test's screen kept
    }

    private static void idle() {
        // Advances the main looper's clock by 200 ms, running every task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    /**
     * Polls up to 100 times with 20 ms sleeps and a looper idle between each, then returns whether
     * or not the condition became true.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private static int red(Bitmap bitmap, int x, int y) {
        return Color.red(bitmap.getPixel(x, y));
    }

    private CameraActivity shoot() {
        // A limit of one picture per call.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("takephoto_max_num", 1);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        idle();
        tap(activity.findViewById(R.id.tv_take_photo));
        idle();
        return activity;
    }

    @Test
    @Config(shadows = StripesCamera.class)
    public void takesAPictureAddsAStickerBlursAndKeepsIt() throws Exception {
        CameraActivity activity = shoot();

        // sticker: a red arrow in the middle of the (upright, 60 x 80) picture
        tap(activity.findViewById(R.id.ll_biaoji));
        idle();
        // Waits until the sticker editor has loaded the picture into its image view.
        waitFor(() -> ((com.lanvitor.takephoto.stick.ImageViewTouch) activity.findViewById(R.id.main_image)).getDrawable() != null);
        tap(activity.findViewById(R.id.tv_finish));
        // Waits until the editor screen with the blur entry is shown again.
        waitFor(() -> activity.findViewById(R.id.ll_tumo) != null);

        // blur: a stroke through the middle covers the stripes there with its mosaic
        tap(activity.findViewById(R.id.ll_tumo));
        idle();
        View blur = activity.findViewById(R.id.iv_blur);
        // The stroke runs 8 px down from the middle of the upper quarter, which is where rows
        // 14–25 of the picture are checked.
        float cx = blur.getWidth() / 2f, cy = blur.getHeight() / 4f;
        blur.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx, cy, 0));
        blur.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, cx, cy + 8, 0));
        blur.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, cx, cy + 8, 0));
        tap(activity.findViewById(R.id.tv_finish));
        idle();

        tap(activity.findViewById(R.id.tv_edit_finish));
        idle();
        assertEquals(1, kept.size());
        Bitmap picture = BitmapFactory.decodeFile(kept.get(0));
        // The sensor orientation of 90 turns the 80 x 60 shot into an upright 60 x 80 picture.
        assertEquals(60, picture.getWidth());
        assertEquals(80, picture.getHeight());
        // Pixel (30, 41) lies on the red sticker: strong red, little green.
        assertTrue(red(picture, 30, 41) > 200 && Color.green(picture.getPixel(30, 41)) < 100);
        int changed = 0;
        // After the quarter turn the stripes run across rows, so row y should be black when y / 4
        // is even. Pixels that differ from that by more than 100 show where the mosaic covered
        // them.
        for (int y = 14; y < 26; y++) if (Math.abs(red(picture, 30, y) - ((y / 4) % 2 == 0 ? 0 : 255)) > 100) changed++;
        assertTrue(changed > 0);
        // The bottom-left corner is outside both the sticker and the blur, so it is still plain
        // black or white.
        assertTrue(red(picture, 0, 79) < 40 || red(picture, 0, 79) > 215);
        assertTrue(activity.isFinishing());

        // rotate the kept picture a quarter turn: it lies across again
        Intent rotate = new Intent(activity, RotateActivity.class).putExtra("file_path", kept.get(0));
        ActivityController<RotateActivity> controller = Robolectric.buildActivity(RotateActivity.class, rotate).setup();
        RotateActivity rotating = controller.get();
        waitFor(() -> ((com.lanvitor.takephoto.stick.ImageViewTouch) rotating.findViewById(R.id.main_image)).getDrawable() != null);
        tap(rotating.findViewById(R.id.tv_xuanzhuan));
        // One rotate tap, then finish; the result intent's `stickpath` points to the turned file.
        tap(rotating.findViewById(R.id.tv_finish));
        waitFor(rotating::isFinishing);
        Intent result = shadowOf(rotating).getResultIntent();
        Bitmap turned = BitmapFactory.decodeFile(result.getStringExtra("stickpath"));
        assertEquals(80, turned.getWidth());
        // A quarter turn makes the 60 x 80 picture 80 x 60 again.
        assertEquals(60, turned.getHeight());
    }

    @Test
    public void aShutterWithoutAPictureKeepsTheCameraOpen() {
        // Without the `StripesCamera` shadow the shutter delivers no picture, so a failure toast
        // shows and the camera stays open.
        CameraActivity activity = shoot();
        assertEquals("拍照失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.tv_take_photo) != null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRefusedCameraPermissionOpensNoCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        idle();
        androidx.fragment.app.Fragment camera = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_root);
        // Feeds the fragment a denial (-1) for the camera permission directly.
        camera.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals("无法打开相机", ShadowToast.getTextOfLatestToast());
        // Clears earlier toasts so the assertion below proves the tap shows the toast again.
        ShadowToast.reset();
        tap(activity.findViewById(R.id.tv_take_photo));
        assertEquals("无法打开相机", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = StripesCamera.class)
    public void theShutterRefusesPicturesPastTheCallersLimit() {
        // With one path already kept and a limit of one, the shutter refuses another picture.
        CameraActivity.picPathList.add("/kept/before.jpg");
        CameraActivity activity = shoot();
        assertEquals("最多只能拍摄1张", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.tv_take_photo) != null);
    }
}
