/*
 * Adds the trading hall fragment to an activity and reads what its web view last loaded. That is
 * the hall page when it first becomes visible, a Jockey tab-change script after a TabChangeEvent
 * on the bus, and a refreshTheList script when it becomes visible again.
 */
package com.velvimex.cheyipaitrade.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.velvimex.cheyipaitrade.rxbusevents.TabChangeEvent;
import com.velvimex.core.base.rxbus2.RxBus2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TradingH5FragmentTest {

    @Test
    public void theHallPageGetsTabChangesAndRefreshes() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TradingH5Fragment hall = TradingH5Fragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hall).commitNow();
        hall.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        // getLastLoadedUrl gives only the latest load, so each check must follow the step that
        // caused it.
        String page = shadowOf(hall.getFragment().getWebView()).getLastLoadedUrl();
        assertTrue(page, page.endsWith("/carSource?isHall=1&refer=cyptable"));

        Thread.sleep(250); // tab changes closer than 200 ms apart are dropped
        // The event's two numbers appear in the script as selecteTabIndex 1 and fragindex 2.
        RxBus2.get().post(new TabChangeEvent(1, 2));
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(hall.getFragment().getWebView()).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:Jockey.trigger(\"cypChangeTabIndex\","));
        assertTrue(script, script.contains("\"selecteTabIndex\":1") && script.contains("\"fragindex\":2"));

        // Becoming visible a second time runs a list-refresh script instead of reloading the page;
        // an indexOf of 0 requires the script at the very start of the URL.
        hall.setUserVisibleHint(true);
        assertEquals(0, shadowOf(hall.getFragment().getWebView()).getLastLoadedUrl()
                .indexOf("javascript:Jockey.trigger(\"refreshTheList\","));
    }
}
