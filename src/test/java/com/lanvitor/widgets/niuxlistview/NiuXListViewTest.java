/*
 * Checks NiuXListView's pull callbacks. listOf builds a two-item list in a new activity, with a
 * listener that logs each callback to calls. It sets pull-load before the adapter and idles the
 * main looper, so layout has run before the test reads anything. Refresh is started directly,
 * while loading more is expected from layout alone once the end of the short list is visible.
 */
package com.lanvitor.widgets.niuxlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NiuXListViewTest {

    /**
     * Shared by every list a test builds, so the second test proves that the first list, with
     * pull-load off, logged nothing.
     */
    private final List<String> calls = new ArrayList<>();

    private NiuXListView listOf(boolean pullLoad) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NiuXListView list = new NiuXListView(activity);
        list.setNiuXListViewListener(new NiuXListView.INiuXListViewListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        list.setPullLoadEnable(pullLoad);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        activity.setContentView(list);
        // Layout happens here, which is when a list whose end is visible reports onLoadMore.
        ShadowLooper.idleMainLooper();
        return list;
    }

    @Test
    public void refreshShowsTheHeaderUntilStopped() {
        NiuXListView list = listOf(false);
        list.startRefresh();
        assertEquals(Arrays.asList("refresh"), calls);
        assertEquals(View.VISIBLE, list.getXHeaderView().getVisibility());
        list.stopRefresh();
        assertEquals(View.GONE, list.getXHeaderView().getVisibility());
    }

    @Test
    public void reachingTheEndLoadsMoreOnlyWhenEnabled() {
        listOf(false);
        assertTrue(calls.isEmpty());
        listOf(true);
        assertEquals(Arrays.asList("more"), calls);
    }
}
