/*
 * Checks the photo viewer's delete flow on the event bus. The test instance registers itself
 * before each test so its `onCamera` method collects every camera event posted, and unregisters
 * after. Deleting a point's only photo must post exactly one event that carries the point's
 * position and check item code, and must then close the viewer.
 */
package com.velvimex.socialdetection.checks.activity;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingCarSeePhotoActivityTest {
    /**
     * Filled on delivery from the bus, and read only after the main looper has been idled.
     */
    private final List<RxBusCameraEvent> events = new ArrayList<>();

    @Subscribe
    public void onCamera(RxBusCameraEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Without registration the event from the delete would not reach `onCamera`. Unregistering
        // in tearDown keeps a finished test instance from collecting events from later tests.
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() {
        RxBus2.get().unregister(this);
    }

    @Test
    public void deletingTheLastPhotoOfAPointClearsIt() {
        CameraBean photo = new CameraBean();
        photo.setPhotoDesc("左前门");
        // No file is written at this path; the test only exercises the delete and never loads the
        // image.
        photo.setPhotoLocalPath("/sdcard/none.jpg");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<CameraBean> photos = new ArrayList<>();
        photos.add(photo);
        // The single photo is shown at index 0. The 3 and "C9" passed here are the values the
        // event must carry back as pointPosition and checkItemCode.
        RingCarSeePhotoActivity.startPhotoSeeActivity(host, photos, 0, "左前门", "漆面", "D1",
                new ArrayList<DefectItemsBaseBean>(), 1, 3, 2, 0, 5, "R900", "C9");
        Intent started = shadowOf(host).getNextStartedActivity();
        RingCarSeePhotoActivity page = Robolectric.buildActivity(RingCarSeePhotoActivity.class, started).setup().get();

        tap(page.findViewById(R.id.ring_car_see_photo_toolbar_delete));
        // Confirms the delete in the dialog the toolbar button opened.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right));
        // Runs the queued main-thread work so the posted event is delivered before counting.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one event: the delete of the last photo.
        assertEquals(1, events.size());
        assertEquals(31117, (int) events.get(0).getId());
        assertEquals(true, events.get(0).getAttrs().get("isClearAllPhoto"));
        assertEquals(3, events.get(0).getAttrs().get("pointPosition"));
        assertEquals("C9", events.get(0).getAttrs().get("checkItemCode"));
        // With no photo left the viewer closes.
        assertTrue(page.isFinishing());
    }
}
