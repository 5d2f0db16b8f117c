/*
 * Checks the album-pick screen end to end. It is started through its static launcher from a plain
 * host activity. During setup it must ask the picker for a result with the given maximum count. It
 * must then turn the picker's returned paths into exactly one RxBusCameraEvent on the RxBus2 bus
 * and finish. The test class subscribes to the bus itself and collects what arrives in a list.
 */
package com.velvimex.socialdetection.basecomponents.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanvitor.fengche.lib.base.view.photo.PickImageActivity;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageGridActivityTest {
    /**
     * Holds every RxBusCameraEvent delivered while this instance is registered; the assertions
     * expect exactly one.
     */
    private final List<RxBusCameraEvent> events = new ArrayList<>();

    @Subscribe
    public void onCameraEvent(RxBusCameraEvent event) {
        events.add(event);
    }

    @Test
    public void picksFromTheAlbumAndHandsThePhotosToTheCameraScreen() {
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher only records a start request on the host, so the next line pulls that
        // intent back out to build the real screen.
        ImageGridActivity.startIntentImgsActivity(camera, new ArrayList<ImageItem>(), 2, "R8");
        Intent start = shadowOf(camera).getNextStartedActivity();
        ActivityController<ImageGridActivity> controller = Robolectric.buildActivity(ImageGridActivity.class, start).setup();
        // No tap happens before this, so the pick request must be made during setup itself.
        Intent pick = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(PickImageActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(2, pick.getIntExtra(PickImageActivity.MAX_COUNT, 0));

        // Registered only around the result delivery and removed in finally, so the bus keeps no
        // reference to the test if delivery throws.
        RxBus2.get().register(this);
        try {
            shadowOf(controller.get()).receiveResult(pick, Activity.RESULT_OK, new Intent()
                    .putStringArrayListExtra(PickImageActivity.SELECT_PATHS, new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg"))));
            // Idling the main looper runs whatever the result handler posted before the event
            // count is checked.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxBus2.get().unregister(this);
        }
        assertEquals(1, events.size());
        assertEquals(Integer.valueOf(31005), events.get(0).getId());
        assertEquals("R8", events.get(0).getReportCode());
        // Index 1 checks that the two picked paths keep their order in the event's bean list.
        assertEquals("/b.jpg", events.get(0).getCameraBeanList().get(1).getPhotoLocalPath());
        assertTrue(controller.get().isFinishing());
    }
}
