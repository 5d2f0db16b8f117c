/*
 * Runs the licence camera under a shadow of android.hardware.Camera whose takePicture returns a
 * 640×480 JPEG at once. The screen is opened through its router path with a function code. The
 * preview's surface callbacks are fired by hand, and the shutter and confirm buttons are tapped in
 * that order. A bus-registered Receiver must then see an RxBusLicenceEvent with id 31031 whose
 * file is non-empty.
 */
package com.velvimex.socialdetection.cameras;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The Config annotation applies the PhotoCamera shadow to every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraLicenceActivityTest.PhotoCamera.class)
public class CameraLicenceActivityTest {

    /** The camera device: its picture is a plain 640 x 480 JPEG. */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        /**
         * Only the JPEG callback is ever called, synchronously and with a null Camera; the shutter
         * and raw callbacks are never invoked.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Compresses a blank bitmap at quality 90, so the screen receives real JPEG bytes it
            // can decode.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /**
     * Registered only after the screen is set up, so anything posted during setup is not
     * collected.
     */
    public static class Receiver {
        final List<RxBusLicenceEvent> events = new ArrayList<>();

        @Subscribe
        public void onLicence(RxBusLicenceEvent event) {
            events.add(event);
        }
    }

    /** The ID card front is shot through the route, confirmed, and handed on as a saved JPEG. */
    @Test
    public void shootsConfirmsAndPostsTheIdCardPhoto() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("photo_functionCode", "collection_body_card_front");
        IntentUtil.aRouterIntent(caller, "/camera/ocr/licence", bundle);
        CameraLicenceActivity activity = Robolectric.buildActivity(CameraLicenceActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        Receiver receiver = new Receiver();
        RxBus2.get().register(receiver);

        // The preview is taken as the frame's first child; the cast fails if the layout puts
        // another view at index 0.
        CameraSurfaceView preview = (CameraSurfaceView) ((FrameLayout) activity.findViewById(R.id.camera_licence_preview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Each callback the preview registered gets surfaceCreated by hand, so the screen treats
        // its surface as ready before the shutter tap.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        tap(activity.findViewById(R.id.camera_take_picture_iv));
        // Idling delivers what the picture callback posted; the visible example panel then marks
        // the review state reached by the shot.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_licence_example_ll).getVisibility());

        tap(activity.findViewById(R.id.camera_ensure_picture_iv));
        // Confirm finishes the screen at once, but the event arrives later, so the loop polls up
        // to 100 × 50 ms for it.
        assertTrue(activity.isFinishing());
        for (int i = 0; i < 100 && receiver.events.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Unregistered before asserting; if no event came, get(0) throws IndexOutOfBoundsException
        // rather than failing an assertion.
        RxBus2.get().unregister(receiver);
        assertEquals(Integer.valueOf(31031), receiver.events.get(0).getId());
        assertTrue(new File(receiver.events.get(0).getLicenceFile()).length() > 0);
    }
}
