/*
 * Simulates a user's tap for Robolectric tests. It drains the main looper, scrolls the view into
 * sight and checks that it is visible, sized and inside its root view. It then sends a down and an
 * up event at the view's centre through the root and waits out the pressed-state delay.
 */
package com.lanvitor.mars;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.junit.Assert;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** A finger on the screen, for tests that go through a page as its user does. */
public class Touch {

    /** A tap where the view shows: scrolled into sight, then down and up at its centre in its window (activity, dialog or popup). */
    public static void tap(View view) {
        // Runs pending layout and posted work first, so the size and position read below are
        // final.
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // Scrolling can post more layout work, and this second idle lets the window location
        // reflect the scroll.
        shadowOf(Looper.getMainLooper()).idle();
        Assert.assertTrue(view + " is not shown with a size", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is taken in window coordinates, which is the frame the root view dispatches
        // in; for example, a 100x40 view at (20, 300) is tapped at (70, 320).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        // Only the right and bottom edges are checked, since the location comes from the window
        // and the tap point is a centre.
        Assert.assertTrue(view + " is off the screen", x < root.getWidth() && y < root.getHeight());
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            // Dispatching from the root rather than the view lets parents intercept and route the
            // event as they would for a real finger.
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        // a list item's click comes once its pressed look has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }
}
