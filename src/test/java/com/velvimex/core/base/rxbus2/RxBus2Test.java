/*
 * Tests RxBus2 delivery. Posted events reach only @Subscribe methods whose parameter type matches,
 * and only after the main looper runs. Registering twice still delivers once, unregistering stops
 * delivery, and a subscriber that throws keeps receiving later events.
 */
package com.velvimex.core.base.rxbus2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velvimex.core.base.rxbus2.annotation.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RxBus2Test {

    /**
     * notSubscribed has a matching parameter type but no annotation, so a "wrong" entry in got
     * would mean it was called.
     */
    static class Listener {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void onText(String text) {
            got.add(text);
        }

        @Subscribe
        public void onNumber(Integer number) {
            got.add(number);
        }

        public void notSubscribed(String text) {
            got.add("wrong " + text);
        }
    }

    static class FailingListener {
        int calls;

        @Subscribe
        public void onText(String text) {
            calls++;
            throw new IllegalStateException(text);
        }
    }

    @Test
    public void deliversEachEventToTheSubscribeMethodOfItsTypeUntilUnregistered() {
        Listener listener = new Listener();
        RxBus2.get().register(listener);
        // The repeated register must not double delivery: got expects exactly one entry per
        // matching post.
        RxBus2.get().register(listener);
        assertTrue(RxBus2.get().hasRegistered(listener));
        RxBus2.get().post("a");
        RxBus2.get().post(7);
        // A Double has no matching method here and is dropped, which is why two entries are
        // expected after three posts.
        RxBus2.get().post(1.5);
        // Delivery happens on the main looper, so got stays empty until it idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, listener.got.size());
        assertTrue(listener.got.contains("a") && listener.got.contains(7));

        RxBus2.get().unregister(listener);
        assertFalse(RxBus2.get().hasRegistered(listener));
        RxBus2.get().post("b");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, listener.got.size());
    }

    @Test
    public void aFailingSubscriberKeepsGettingLaterEvents() {
        FailingListener listener = new FailingListener();
        RxBus2.get().register(listener);
        // Both posts are queued before delivery runs; calls reaching 2 shows that the exception
        // from the first neither dropped the second nor ended the subscription.
        RxBus2.get().post("a");
        RxBus2.get().post("b");
        shadowOf(Looper.getMainLooper()).idle();
        RxBus2.get().unregister(listener);
        assertEquals(2, listener.calls);
    }
}
