/*
 * Exercises the audio recorder, the audio player widget and capture through the system camera, all
 * through router calls made from a plain caller activity. call builds the route from module,
 * method and params, keeps the latest answer and drains the main looper. started reads the intent
 * the caller recorded, checks its target class and builds that activity. The recorder is driven by
 * raw touch events on its button, and permission outcomes are fed in by calling the RxPermissions
 * fragment's result method directly. The player's durations come from ShadowMediaPlayer entries
 * registered for a path before it loads.
 */
package com.lanvitor.android.sdk.media;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.core.permissions.RxPermissions;
import com.lanvitor.android.sdk.media.ui.camera.CameraActivity;
import com.lanvitor.android.sdk.media.widget.audio.AudioPlayView;
import com.lanvitor.android.sdk.media.widget.audio.AudioRecordView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Recording and playing audio, and taking a picture through the camera app, from their routes. */
@RunWith(RobolectricTestRunner.class)
public class AudioAndCameraTest {
    /**
     * Each answer replaces the previous one, and the tests read it after the flow ends.
     */
    private final AtomicReference<Map<String, Object>> answer = new AtomicReference<>();
    private Application app;
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        Thread.sleep(850); // the picker drops a start within 800 ms of the last one
        app = RuntimeEnvironment.getApplication();
        // A real activity is the caller because the routes start their screens from it, and those
        // starts are recorded on its shadow.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void call(String module, String method, Map<String, Object> params) {
        // The same helper serves every module and method pair, such as audioRecord with open or
        // su_media_audiorecord with record.
        Router.parse(RouteIntent.createWithParams(module, method, params)).call(caller, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                answer.set(result);
            }
        });
        // Lets the router's posted work run, so the screen's start is recorded before started
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // A wrong target fails here with the two class names, not later inside buildActivity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void touch(View view, int action) {
        // x, y and meta state are all 0, and down time equals event time; only the action differs
        // between the presses.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0));
    }

    private AudioRecordActivity recorder(String module, String method) {
        Map<String, Object> params = new HashMap<>();
        // enableUpload false keeps the recording local, so no upload host is needed and the answer
        // gives a file path.
        params.put("enableUpload", false);
        params.put("preRecordTitle", "按住说话");
        call(module, method, params);
        AudioRecordActivity activity = started(AudioRecordActivity.class);
        // The title shows the preRecordTitle param, which proves the params reached the screen.
        assertEquals("按住说话", ((android.widget.TextView) activity.findViewById(R.id.tv_option_title)).getText().toString());
        return activity;
    }

    @Test
    public void audioRecordAnswersTheRecordedFileWhichPlaysBack() {
        // Granted first, so pressing the button starts recording without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioRecordActivity activity = recorder("audioRecord", "open");
        View button = activity.findViewById(R.id.arv_btn);
        touch(button, MotionEvent.ACTION_DOWN);
        // Advances the main looper's clock by three seconds between press and release, so timed
        // work posted during the press runs as if the button were held that long.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        touch(button, MotionEvent.ACTION_UP);

        assertEquals(true, answer.get().get("success"));
        String path = (String) answer.get().get("path");
        // The recording sits in the audio folder under the app's cache directory.
        assertTrue(path.startsWith(new File(app.getCacheDir(), "audio").getAbsolutePath()));

        // MediaInfo(95400, 0) means 95400 ms long with no preparation delay; the view reports 95,
        // so its duration is whole seconds with the 400 ms dropped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(95400, 0));
        AudioPlayView player = new AudioPlayView(activity);
        // the page that shows the player (a React Native page in the app)
        activity.addContentView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        player.setDataSource(path);
        // Idling lets the player finish preparing, after which the duration is known.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(95, player.getDuration());
        // One control toggles: the first tap plays and the second pauses.
        tap(player.findViewById(R.id.audio_play_control));
        assertTrue(player.isPlaying());
        tap(player.findViewById(R.id.audio_play_control));
        assertFalse(player.isPlaying());
    }

    @Test
    public void playerTakenOffThePageStopsAndPlaysAgainWhenPutBack() {
        // Registered so this path can be prepared; the file itself is never read.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/voice.m4a"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ViewGroup page = new android.widget.FrameLayout(caller);
        caller.setContentView(page);
        AudioPlayView player = new AudioPlayView(caller);
        page.addView(player);
        player.setDataSource("/sdcard/voice.m4a");
        shadowOf(Looper.getMainLooper()).idle();
        tap(player.findViewById(R.id.audio_play_control));
        // Taking the view off the page stops playback at once, with no looper idle needed.
        page.removeView(player);
        assertFalse(player.isPlaying());

        page.addView(player);
        // Idled after re-adding, as after the first setDataSource, before play is tapped again.
        shadowOf(Looper.getMainLooper()).idle();
        tap(player.findViewById(R.id.audio_play_control));
        assertTrue(player.isPlaying());
    }

    @Test
    public void refusedMicrophoneAnswersAnErrorThroughMortysRoute() {
        // This module and method answer in the code, message and data shape checked below.
        AudioRecordActivity activity = recorder("su_media_audiorecord", "record");
        // Nothing was granted, so the press asks through the RxPermissions fragment, which is
        // found by its tag.
        touch(activity.findViewById(R.id.arv_btn), MotionEvent.ACTION_DOWN);
        RxPermissions.RequestFragment asking = (RxPermissions.RequestFragment)
                activity.getFragmentManager().findFragmentByTag("RxPermissions");
        // -1 is PackageManager.PERMISSION_DENIED.
        asking.onRequestPermissionsResult(42, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(500, answer.get().get("code"));
        assertEquals("录音失败", answer.get().get("message"));
        // data.message begins with code: 1001 for the refused microphone.
        assertTrue(((String) ((Map<?, ?>) answer.get().get("data")).get("message")).startsWith("code: 1001"));
    }

    @Test
    public void microphoneGrantedAfterTheButtonWasLetGoRecordsNothing() {
        AudioRecordActivity activity = recorder("audioRecord", "open");
        AudioRecordView button = activity.findViewById(R.id.arv_btn);
        touch(button, MotionEvent.ACTION_DOWN);
        // The button is released before the permission answer comes back.
        touch(button, MotionEvent.ACTION_UP);
        RxPermissions.RequestFragment asking = (RxPermissions.RequestFragment)
                activity.getFragmentManager().findFragmentByTag("RxPermissions");
        // 0 is PackageManager.PERMISSION_GRANTED; a grant that arrives after release must not
        // start a recording.
        asking.onRequestPermissionsResult(42, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{0});
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(button.isRecording());
    }

    @Test
    public void selectMediaCameraAnswersThePictureTheCameraAppTook() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Registers an app for ACTION_IMAGE_CAPTURE so the package manager can resolve the capture
        // intent the screen sends.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Map<String, Object> params = new HashMap<>();
        params.put("pickerType", "camera");
        params.put("saveAlbum", false);
        call("selectMedia", "open", params);
        CameraActivity activity = started(CameraActivity.class);

        // The screen starts the capture for a result, so the intent is read from its shadow's list
        // of results.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera app writes the picture where the uri it was handed points (the provider's "external_cache")
        android.net.Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri's path has the form /external_cache/<name>; stripping that prefix gives
        // the same name inside getExternalCacheDir, where the picture is written.
        File file = new File(app.getExternalCacheDir(), output.getPath().replaceFirst("^/external_cache/", ""));
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            // A 40×30 JPEG gives the screen a picture it can read; the width of 40 is checked in
            // the answer.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with null data: the screen then reads the picture from the output Uri it
        // chose.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        Map<?, ?> media = (Map<?, ?>) ((List<?>) answer.get().get("medias")).get(0);
        assertEquals(file.getAbsolutePath(), media.get("path"));
        assertEquals(40, media.get("width"));
        assertTrue(activity.isFinishing());
    }
}
