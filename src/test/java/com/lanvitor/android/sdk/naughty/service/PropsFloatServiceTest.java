/*
 * Checks the floating props overlay. After a React page is opened through the router, starting
 * PropsFloatService shows that page's module name and raw props; a page opened later replaces it
 * on screen, and the previous and latest buttons step through the history. The overlay's root view
 * is read from the service's private view field through reflection.
 */
package com.lanvitor.android.sdk.naughty.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.mars.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PropsFloatServiceTest {

    /**
     * Drains the main looper first so that pending overlay updates have run before the text is
     * read.
     */
    private static String text(View view, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void overlayShowsThePropsOfTheOpenedPagesLatestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Router.start(app, "mars://open/reactnative?module=carList&props=" + Uri.encode("{\"city\":\"Hangzhou\"}"));
        // startCommand(0, 1) passes no flags and start id 1; the overlay view exists once this
        // returns.
        ServiceController<PropsFloatService> controller = Robolectric.buildService(PropsFloatService.class).create().startCommand(0, 1);
        Field field = PropsFloatService.class.getDeclaredField("view");
        field.setAccessible(true);
        View view = (View) field.get(controller.get());
        assertEquals("carList", text(view, R.id.tv_name_value));
        // The props are shown as decoded JSON, not in the percent-encoded form used in the route
        // URL.
        assertEquals("{\"city\":\"Hangzhou\"}", text(view, R.id.tv_props_value));

        // a page opened while the overlay shows comes in front
        Router.start(app, "mars://open/reactnative?module=orderList&props=" + Uri.encode("{\"page\":2}"));
        assertEquals("orderList", text(view, R.id.tv_name_value));
        // tv_pre steps back to the earlier page, and tv_latest returns to the newest one, whose
        // props are then shown.
        Touch.tap(view.findViewById(R.id.tv_pre));
        assertEquals("carList", text(view, R.id.tv_name_value));
        Touch.tap(view.findViewById(R.id.tv_latest));
        assertEquals("{\"page\":2}", text(view, R.id.tv_props_value));
        controller.destroy();
    }
}
