package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AddDefectTagActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        SharedPrefersUtils.putValue(RuntimeEnvironment.getApplication(), RetrofitClinetImpl.KEY_BASE_URL, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private RecordedRequest request() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        RecordedRequest got = null;
        while (got == null && System.currentTimeMillis() < end) {
            got = server.takeRequest(10, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got;
    }

    @Test
    public void anAreaOfTheCarOpensItsDefectItems() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"hasAppearance\":true,\"hasInterior\":true,\"hasSkeleton\":false,"
                + "\"appearance\":[{\"photoAreaCode\":\"A8\",\"defectItemInfos\":[{\"checkItemCode\":\"C1\",\"checkItemName\":\"车顶\",\"dValueList\":[]},"
                + "{\"checkItemCode\":\"C2\",\"checkItemName\":\"天窗\",\"dValueList\":[]}]}],\"interior\":[],\"skeleton\":[]}}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", "R910");
        bundle.putInt("tabIndex", 0);
        IntentUtil.aRouterIntent(host, "/cloudcheck/add_defect_tag", bundle);
        Intent started = shadowOf(host).getNextStartedActivity();
        AddDefectTagActivity page = Robolectric.buildActivity(AddDefectTagActivity.class, started).setup().get();
        RecordedRequest got = request();
        assertTrue(got.getPath(), got.getPath().contains("getAddDefectData") && got.getPath().contains("reportCode=R910"));
        assertEquals(2, ((TabLayout) page.findViewById(R.id.bottom_tab_layout)).getTabCount());

        Thread.sleep(600); // the fast-click guard keeps the time of any earlier click
        page.findViewById(R.id.tv1).performClick();
        Intent items = shadowOf(page).getNextStartedActivity();
        while (items != null && !DefectItemActivity.class.getName().equals(items.getComponent().getClassName())) {
            items = shadowOf(page).getNextStartedActivity(); // a permission request may come first
        }
        assertEquals(DefectItemActivity.class.getName(), items.getComponent().getClassName());
        assertEquals("A8", items.getStringExtra("photoArea"));

        DefectItemActivity itemPage = Robolectric.buildActivity(DefectItemActivity.class, items).setup().get();
        assertEquals(2, ((RecyclerView) itemPage.findViewById(R.id.defect_item)).getAdapter().getItemCount());
        assertTrue(((CloudAddDefectDataBean.DataBean) items.getSerializableExtra("mDataBean")).isHasAppearance());
    }
}
