/*
 * Robolectric tests for the preview dialog fragment. The test registers itself on RxBus2 around
 * each test and records the id of every RxBusDefectEvent it receives. A page's request to modify a
 * section is simulated by handing a bridge message URL to the web view's client. The tests check
 * which event ids follow for each section type, with aroundMixed set to 0 and to 1, and after the
 * host activity is recreated.
 */
package com.velvimex.socialdetection.checks.fragment;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;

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
public class PreviewFragmentTest {
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onDefect(RxBusDefectEvent event) {
        events.add(event.getId());
    }

    @Before
    public void setUp() {
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() {
        RxBus2.get().unregister(this);
    }

    /**
     * Opens the dialog on a fresh host, with aroundMixed as the only argument that varies, and
     * idles so the dialog is shown before use.
     */
    private PreviewFragment show(int aroundMixed) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PreviewFragment preview = new PreviewFragment("http://127.0.0.1/preview", "R1", "1", false, false, false, false,
                "", "0", "", aroundMixed, 0);
        preview.show(host.getSupportFragmentManager(), "preview");
        shadowOf(Looper.getMainLooper()).idle();
        return preview;
    }

    /** The page asks to modify a section, as its bridge call arrives. */
    private static void goToModify(PreviewFragment preview, String type) {
        String message = "{\"handlerName\":\"goToModify\",\"data\":\"{\\\"data\\\":{\\\"type\\\":\\\"" + type + "\\\"}}\"}";
        shadowOf(preview.preview_webview).getWebViewClient()
                .shouldOverrideUrlLoading(preview.preview_webview, "yy://message/" + Uri.encode(message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void goToModifyReopensTheSectionOfThePage() {
        PreviewFragment preview = show(0);
        goToModify(preview, "ecu");
        goToModify(preview, "cheliangzhaopian");
        goToModify(preview, "unknown");
        tap(preview.preview_submit);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly three events arrive, in this order, across the three requests and the submit
        // tap.
        assertEquals(3, events.size());
        assertEquals(Integer.valueOf(50009), events.get(0));
        assertEquals(Integer.valueOf(50011), events.get(1));
        assertEquals(Integer.valueOf(50005), events.get(2));
    }

    @Test
    public void mixedRingCarSendsPhotosToTheRingCarAndResizeEndsLoading() {
        PreviewFragment preview = show(1);
        goToModify(preview, "cheliangzhaopian");
        // With aroundMixed 1, cheliangzhaopian yields 50006 instead of the 50011 seen with
        // aroundMixed 0.
        assertEquals(Integer.valueOf(50006), events.get(0));
        preview.resize(0f);
        assertEquals(View.VISIBLE, preview.preview_loading.getVisibility());
        preview.resize(300f);
        assertEquals(View.GONE, preview.preview_loading.getVisibility());
    }

    @Test
    public void theDialogComesBackWithItsSettingsWhenTheScreenIsRecreated() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        new PreviewFragment("http://127.0.0.1/preview", "R1", "1", false, false, false, false,
                "", "0", "", 1, 0).show(host.get().getSupportFragmentManager(), "preview");
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating the host rebuilds the fragment from saved state, where it is found again by
        // its tag. The 50006 result shows that aroundMixed 1 survived.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        PreviewFragment preview = (PreviewFragment) host.get().getSupportFragmentManager().findFragmentByTag("preview");
        goToModify(preview, "cheliangzhaopian");
        assertEquals(Integer.valueOf(50006), events.get(0));
    }
}
