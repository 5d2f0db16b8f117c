/*
 * Checks drag-to-swap between two car image elements. Both are rendered into a DynamicViewRoot
 * from element data parsed with Gson. One is long-pressed, dragged over the other and released,
 * and the two must then have exchanged image URLs. Touch events go straight to the pressed view
 * through dispatchTouchEvent. The main looper's clock is advanced between down and move so the
 * long-press timeout can expire.
 */
package com.lanvitor.android.marketing.tangramui.image.carimage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;
import com.lanvitor.android.marketing.tangramui.TangramUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarImageSwapTest {

    /**
     * Sends one MotionEvent with the current uptime as both down time and event time, and no meta
     * state. Coordinates are in the view's own frame.
     */
    private static void touch(CarImageElementDynamic view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void aLongPressedCarImageDroppedOnAnotherSwapsTheirPictures() {
        TangramUI.registerDefaultViewManagers();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DynamicViewRoot poster = new DynamicViewRoot(activity);
        activity.setContentView(poster);
        List<ElementData> elements = new Gson().fromJson("["
                + "{\"elementType\":\"CarImage\",\"coordinateSystem\":\"LeftTop\",\"width\":100,\"height\":100,\"horizontalMargin\":0,\"verticalMargin\":0,"
                + "\"privateProps\":{\"imageUrl\":\"file:///front.png\"}},"
                + "{\"elementType\":\"CarImage\",\"coordinateSystem\":\"LeftTop\",\"width\":100,\"height\":100,\"horizontalMargin\":150,\"verticalMargin\":0,"
                + "\"privateProps\":{\"imageUrl\":\"file:///side.png\"}}]", new TypeToken<List<ElementData>>() {
        }.getType());
        poster.renderView(elements);
        // Runs the posted rendering and layout work so both children exist before they are cast.
        shadowOf(Looper.getMainLooper()).idle();
        CarImageElementDynamic front = (CarImageElementDynamic) poster.getChildAt(0);
        CarImageElementDynamic side = (CarImageElementDynamic) poster.getChildAt(1);

        // The press starts at the centre of front's 100 x 100 box at the origin.
        touch(front, MotionEvent.ACTION_DOWN, 50, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // held: a long press
        // Front sits at the origin, so its local x = 200 equals the parent's x = 200, inside
        // side's box from x 150 to 250.
        touch(front, MotionEvent.ACTION_MOVE, 200, 50); // over the side image
        touch(front, MotionEvent.ACTION_UP, 200, 50);

        assertEquals("file:///side.png", front.getImageUrl());
        assertEquals("file:///front.png", side.getImageUrl());
        assertEquals(2, poster.getChildCount()); // the floating copy is gone
    }
}
