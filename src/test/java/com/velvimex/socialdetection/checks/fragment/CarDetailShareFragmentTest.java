/*
 * Checks the CarDetailShareFragment dialog by listening on the RxBus2 event bus. The test object
 * registers itself before each test and unregisters after, and its subscriber collects every
 * RxBusEventBean posted. A share tap must post an event carrying the report URL and leave the
 * dialog open, cancel must dismiss the dialog, and the URL must survive the host activity being
 * recreated.
 */
package com.velvimex.socialdetection.checks.fragment;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.RxBusEventBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarDetailShareFragmentTest {
    /**
     * Filled in posting order. JUnit creates a new test instance for each method, so the list
     * starts empty in every test.
     */
    private final List<RxBusEventBean> events = new ArrayList<>();

    @Subscribe
    public void onShare(RxBusEventBean event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Registration must happen before the fragment is shown, or the share event is posted with
        // no subscriber.
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() {
        // Without this, the instance stays subscribed to the bus returned by get() after its test
        // ends.
        RxBus2.get().unregister(this);
    }

    @Test
    public void sharePostsTheReportAndCancelCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CarDetailShareFragment share = new CarDetailShareFragment("http://127.0.0.1/r/1", "标题", "内容", "http://127.0.0.1/i.png");
        share.show(activity.getSupportFragmentManager(), "share");
        // show() commits the fragment transaction asynchronously, so the looper is idled before
        // getDialog() returns a built dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = share.getDialog();
        tap(dialog.findViewById(R.id.car_detail_share_friend_llyt));
        shadowOf(Looper.getMainLooper()).idle();
        // The test pins only the event id 50003 and the web URL. The title, content and image
        // arguments are not checked.
        assertEquals(Integer.valueOf(50003), events.get(0).getId());
        assertEquals("http://127.0.0.1/r/1", events.get(0).getWebUrl());
        assertTrue(dialog.isShowing());

        tap(dialog.findViewById(R.id.car_detail_share_cancel_llyt));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRebuiltShareStillPostsTheReport() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new CarDetailShareFragment("http://127.0.0.1/r/1", "标题", "内容", "http://127.0.0.1/i.png")
                .show(controller.get().getSupportFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the activity and its fragments, so the fragment is
        // looked up again by tag. The assertion passes only if the rebuilt fragment still holds
        // the URL passed to the original constructor.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        CarDetailShareFragment share = (CarDetailShareFragment) controller.get().getSupportFragmentManager().findFragmentByTag("share");
        tap(share.getDialog().findViewById(R.id.car_detail_share_circle_llyt));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/r/1", events.get(0).getWebUrl());
    }
}
