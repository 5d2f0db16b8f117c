/*
 * Drives the camera screens under Robolectric in two ways: through the router call that opens the
 * portrait camera with the multiPhoto plugin, and by starting the landscape camera directly with a
 * plugin registered in the test. Each test builds the activity from the intent that was recorded
 * or made, taps the shutter, and drains the main looper so posted work runs. It then checks what
 * reached the router callback or the plugin's own listener. The only shared state is the list each
 * callback appends to, read after the last tap.
 */
package com.lanvitor.android.sdk.camera;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.model.VideoModel;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.CameraPluginBean;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Kirin's multiPhoto plugin (registered by App): the shots taken come back by template name; a host's own video
 * plugin on the landscape screen hears its recording.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiPhotoTest {

    @Test
    public void shotsComeBackByName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the route is called, so the screen opens with no permission request
        // pending between the taps.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        final List<Map<String, Object>> answers = new ArrayList<>();
        // plug[] names the one plugin to load; answers stays empty until the plugin answers, which
        // the assertions expect only after the finish tap.
        Router.parse("mars://open/Kirin?plug[]=multiPhoto").call(app, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                answers.add(result);
            }
        });
        // Router.call only asks the application to start the camera; Robolectric records that
        // intent instead of launching it, so the activity is built here from the same intent and
        // keeps the route's extras.
        Intent intent = shadowOf(app).getNextStartedActivity();
        AndroidSdkCameraActivity activity = Robolectric.buildActivity(AndroidSdkCameraActivity.class, intent).setup().get();
        // Two shutter presses, one per template; the assertions below expect exactly two named
        // paths.
        for (int i = 0; i < 2; i++) {
            Thread.sleep(850); // past the screen's double-tap guard (wall clock)
            tap(activity.findViewById(R.id.iv_take_picture));
            // Runs whatever the shutter posted to the main thread before the next press or the
            // finish tap.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The finish button is guarded like the shutter, so it needs the same pause after the last
        // shot.
        Thread.sleep(850);
        tap(activity.findViewById(R.id.layout_action));
        shadowOf(Looper.getMainLooper()).idle();

        // success and plug sit at the top level of the answer; the shots are nested under
        // data.imagePath.
        assertEquals(true, answers.get(0).get("success"));
        assertEquals("multiPhoto", answers.get(0).get("plug"));
        // imagePath maps each template name to a file path: 2 taps give 2 entries, the first
        // name's file must exist on disk, and the second only needs its key.
        Map<?, ?> paths = (Map<?, ?>) ((Map<?, ?>) answers.get(0).get("data")).get("imagePath");
        assertEquals(2, paths.size());
        assertTrue(new java.io.File((String) paths.get("左前方45度")).isFile());
        assertTrue(paths.containsKey("正前"));
        // Answering also closes the camera screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aHostsVideoPluginHearsItsRecordingStart() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES);
        final List<String> events = new ArrayList<>();
        // Registering under a name lets the intent's CameraPluginBean refer to the plugin by that
        // name alone; the factory is called with the screen's CameraContext when the screen builds
        // its plugins.
        CameraPluginRegistry.registerCameraPlugin("hostVideo", new ICameraPluginFactory() {
            @Override
            public CameraPlugin newInstance(CameraContext cameraContext) {
                // TYPE_RECORD_VIDEO makes the shutter start a recording rather than take a
                // picture, which is why one tap is expected to reach onStartRecordVideo.
                return new CameraPlugin.Builder().setMainType(MainType.TYPE_RECORD_VIDEO).setMaxVideoDuration(15)
                        .setRecordVideoListener(new CameraPlugin.OnRecordVideoListener() {
                            @Override
                            public void onStartRecordVideo(CameraContext cameraContext, CameraPlugin cameraPlugin) {
                                events.add("start");
                            }

                            // Only the start is recorded; the other callbacks stay empty because
                            // no time passes and nothing stops the recording.
                            @Override
                            public void onPauseRecord(CameraContext cameraContext, CameraPlugin cameraPlugin) {
                            }

                            @Override
                            public void onRecordTimeChange(CameraContext cameraContext, CameraPlugin cameraPlugin, int currentTime) {
                            }

                            @Override
                            public void onRecordFinished(CameraContext cameraContext, CameraPlugin cameraPlugin, VideoModel videoModel) {
                            }

                            @Override
                            public void onCancelRecord(CameraContext cameraContext, CameraPlugin cameraPlugin) {
                            }
                        }).build();
            }
        });
        // The landscape screen is started without the router, so the plugin list is given directly
        // as the extra_camera_plugins parcelable list.
        Intent intent = new Intent(app, AndroidSdkCameraLandScapeActivity.class)
                .putParcelableArrayListExtra("extra_camera_plugins", new ArrayList<>(Arrays.asList(new CameraPluginBean("hostVideo"))));
        AndroidSdkCameraLandScapeActivity activity = Robolectric.buildActivity(AndroidSdkCameraLandScapeActivity.class, intent).setup().get();
        // A single tap, with no pause before it, since this screen was just created.
        tap(activity.findViewById(R.id.iv_take_picture));
        shadowOf(Looper.getMainLooper()).idle();

        // A list equal to one start shows the listener ran exactly once for one tap.
        assertEquals(Arrays.asList("start"), events);
    }
}
