/*
 * Covers two defect cameras that share one flow. A single CAMERA_ADD_ICON slot is passed through
 * each screen's static launcher, and the activity is built from the recorded start intent. A
 * 640×480 frame is then shot through TestShutter. waitForPhoto polls the screen's bean list until
 * some bean has a local path. Pausing and stopping the controller must then produce an
 * RxBusCameraEvent whose first bean carries that same path, and the file must be non-empty.
 */
package com.velvimex.socialdetection.cameras;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.TestShutter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FreeCheckAndRingCarCameraTest {

    /**
     * Each test creates its own Receiver, so events from one test never show up in the other's
     * list.
     */
    public static class Receiver {
        final List<RxBusCameraEvent> events = new ArrayList<>();

        @Subscribe
        public void onCamera(RxBusCameraEvent event) {
            events.add(event);
        }
    }

    /** A defect photo taken on the free-check camera is saved and handed back when the screen stops. */
    @Test
    public void freeCheckPhotoIsSavedAndHandedBack() throws Exception {
        CameraBean slot = new CameraBean();
        slot.setPhotoOnlyCode("CAMERA_ADD_ICON");
        ArrayList<CameraBean> beans = new ArrayList<>();
        beans.add(slot);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FreeCheckCameraActivity.startFreeCheckCameraActivity(caller, beans, new ArrayList<DefectItemsBaseBean>(), 0, 0,
                "事故检测", 5, 0, "C01", "R100");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<FreeCheckCameraActivity> controller = Robolectric.buildActivity(FreeCheckCameraActivity.class, intent).setup();
        Receiver receiver = new Receiver();
        // Registered after setup, so only events from the shot and the later pause/stop are
        // collected.
        RxBus2.get().register(receiver);

        TestShutter.shoot((CameraView) controller.get().findViewById(R.id.camera_preview_view), 640, 480);
        // mCameraBeanLists is read straight from the screen; the first bean with a path is
        // returned, whatever its index.
        String path = waitForPhoto(controller.get().mCameraBeanLists);
        // pause().stop() runs onPause and onStop; idling afterwards delivers what they posted
        // before the receiver is removed.
        controller.pause().stop();
        ShadowLooper.idleMainLooper();
        RxBus2.get().unregister(receiver);
        assertTrue(new File(path).length() > 0);
        // The last event is used because more than one may arrive; only the final one must hold
        // the saved path in its first bean.
        assertTrue(path.equals(receiver.events.get(receiver.events.size() - 1).getCameraBeanList().get(0).getPhotoLocalPath()));
    }

    /** A ring-car point photo is saved into the tapped slot and handed back when the screen stops. */
    @Test
    public void ringCarPhotoIsSavedAndHandedBack() throws Exception {
        CameraBean slot = new CameraBean();
        slot.setPhotoOnlyCode("CAMERA_ADD_ICON");
        ArrayList<CameraBean> beans = new ArrayList<>();
        beans.add(slot);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RingCarCameraActivity.startRingCarCameraActivity(caller, beans, new ArrayList<DefectItemsBaseBean>(), 0, 0, 0, 0, 0,
                "左前门", "D01", 5, "R100", "C01", "外观");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<RingCarCameraActivity> controller = Robolectric.buildActivity(RingCarCameraActivity.class, intent).setup();
        Receiver receiver = new Receiver();
        RxBus2.get().register(receiver);

        // Same steps as the free-check test; only the launcher and its arguments differ.
        TestShutter.shoot((CameraView) controller.get().findViewById(R.id.camera_preview_view), 640, 480);
        String path = waitForPhoto(controller.get().mCameraBeanLists);
        controller.pause().stop();
        ShadowLooper.idleMainLooper();
        RxBus2.get().unregister(receiver);
        assertTrue(new File(path).length() > 0);
        assertTrue(path.equals(receiver.events.get(receiver.events.size() - 1).getCameraBeanList().get(0).getPhotoLocalPath()));
    }

    /**
     * Scans every bean each round and returns the first non-empty path. Between rounds it sleeps
     * 50 ms and drains the main looper. After 100 rounds, about 5 s, it throws AssertionError("no
     * photo") so the test never goes on with a null path.
     */
    private static String waitForPhoto(List<CameraBean> beans) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (CameraBean bean : beans) {
                // TextUtils.isEmpty treats null and "" alike, so a slot without a path is never
                // counted.
                if (!TextUtils.isEmpty(bean.getPhotoLocalPath())) {
                    return bean.getPhotoLocalPath();
                }
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("no photo");
    }
}
