/*
 * Drives the add-defect-tag page against a DetectionServer rule. The rule serves a JSON body with
 * one appearance area holding two items. The page is opened through its router path and must
 * request getAddDefectData with the report code and show two bottom tabs. Tapping the first area
 * must start DefectItemActivity with that area's code. Building that screen from the same intent
 * must list the two items.
 */
package com.velvimex.socialdetection.checks.activity;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AddDefectTagActivityTest {
    @Rule
    public final DetectionServer server = new DetectionServer();

    @Test
    public void anAreaOfTheCarOpensItsDefectItems() throws Exception {
        // Queued before the page is built because the page fetches during setup; the flags mark
        // appearance and interior present and skeleton absent, and two tabs are expected.
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"hasAppearance\":true,\"hasInterior\":true,\"hasSkeleton\":false,"
                + "\"appearance\":[{\"photoAreaCode\":\"A8\",\"defectItemInfos\":[{\"checkItemCode\":\"C1\",\"checkItemName\":\"车顶\",\"dValueList\":[]},"
                + "{\"checkItemCode\":\"C2\",\"checkItemName\":\"天窗\",\"dValueList\":[]}]}],\"interior\":[],\"skeleton\":[]}}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", "R910");
        bundle.putInt("tabIndex", 0);
        IntentUtil.aRouterIntent(host, "/cloudcheck/add_defect_tag", bundle);
        Intent started = shadowOf(host).getNextStartedActivity();
        // setup() runs the page's fetch, so server.request() below can return the recorded call.
        AddDefectTagActivity page = Robolectric.buildActivity(AddDefectTagActivity.class, started).setup().get();
        RecordedRequest got = server.request();
        // The path is also the failure message, so a wrong request shows its URL.
        assertTrue(got.getPath(), got.getPath().contains("getAddDefectData") && got.getPath().contains("reportCode=R910"));
        assertEquals(2, ((TabLayout) page.findViewById(R.id.bottom_tab_layout)).getTabCount());

        Thread.sleep(600); // the fast-click guard keeps the time of any earlier click
        tap(page.findViewById(R.id.tv1));
        Intent items = shadowOf(page).getNextStartedActivity();
        // If no DefectItemActivity intent was started, items ends as null and the next line throws
        // NullPointerException.
        while (items != null && !DefectItemActivity.class.getName().equals(items.getComponent().getClassName())) {
            items = shadowOf(page).getNextStartedActivity(); // a permission request may come first
        }
        assertEquals(DefectItemActivity.class.getName(), items.getComponent().getClassName());
        // A8 is the only area in the body, so the tapped area must carry its code through.
        assertEquals("A8", items.getStringExtra("photoArea"));

        DefectItemActivity itemPage = Robolectric.buildActivity(DefectItemActivity.class, items).setup().get();
        assertEquals(2, ((RecyclerView) itemPage.findViewById(R.id.defect_item)).getAdapter().getItemCount());
        // The data bean travels as a Serializable extra, so its flags reach the item page
        // unchanged.
        assertTrue(((CloudAddDefectDataBean.DataBean) items.getSerializableExtra("mDataBean")).isHasAppearance());
    }
}
