/*
 * Checks that the static start helper packs an address and a title into an intent that
 * WeiBaoSearchWvActivity reads back on setup. The title lands in the header view, the web view
 * loads the address, and the back control finishes the page.
 */
package com.velvimex.socialdetection.checks.activity;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvimex.socialdetection.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeiBaoSearchWvActivityTest {

    @Test
    public void queryPageShowsItsTitleLoadsTheAddressAndBackCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WeiBaoSearchWvActivity.startWeiBaoSearchActivity(host, "http://127.0.0.1/teach.html", "拆解教程");
        // The helper only starts the activity from the host, so the intent is taken from the
        // host's shadow and replayed into a built activity.
        Intent intent = shadowOf(host).getNextStartedActivity();
        WeiBaoSearchWvActivity page = Robolectric.buildActivity(WeiBaoSearchWvActivity.class, intent).setup().get();
        assertEquals("拆解教程", ((TextView) page.findViewById(R.id.contact_title)).getText().toString());
        WebView web = page.findViewById(R.id.wei_bao_search_wv);
        // The shadow web view records the last loaded address without any network fetch, so a
        // loopback address is enough.
        assertEquals("http://127.0.0.1/teach.html", shadowOf(web).getLastLoadedUrl());
        tap(page.findViewById(R.id.upload_announce_title_back));
        assertTrue(page.isFinishing());
    }
}
