/*
 * Tests DefectItemValueActivity, which is opened by route with a photo area code, a check item
 * name and a serialized areas bean. It hands the chosen defect values back through an
 * RxBusDefectEvent and then closes. The subscriber collects every such post while registered.
 */
package com.velvimex.socialdetection.checks.activity;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefectItemValueActivityTest {
    private final List<RxBusDefectEvent> events = new ArrayList<>();

    @Subscribe
    public void onDefect(RxBusDefectEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() {
        RxBus2.get().unregister(this);
    }

    @Test
    public void aChosenValueGoesBackToThePhoto() {
        // Gson builds one appearance area A1 holding item C1 with two values, V1 and V2. The bean
        // then goes into the bundle as a Serializable.
        CloudAddDefectDataBean.DataBean areas = new Gson().fromJson("{\"hasAppearance\":true,\"appearance\":[{\"photoAreaCode\":\"A1\","
                + "\"defectItemInfos\":[{\"checkItemCode\":\"C1\",\"checkItemName\":\"划痕\",\"dValueList\":["
                + "{\"dValueCode\":\"V1\",\"confValue\":\"轻微\",\"sizeType\":\"1\"},{\"dValueCode\":\"V2\",\"confValue\":\"严重\",\"sizeType\":\"1\"}]}]}]}",
                CloudAddDefectDataBean.DataBean.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("photoArea", "A1");
        // The item is passed by its name, which matches the checkItemName of C1.
        bundle.putString("checkItemValue", "划痕");
        bundle.putSerializable("mDataBean", areas);
        IntentUtil.aRouterIntent(host, "/cloudcheck/add_defect_item_value", bundle);
        Intent started = shadowOf(host).getNextStartedActivity();
        DefectItemValueActivity page = Robolectric.buildActivity(DefectItemValueActivity.class, started).setup().get();

        tap(page.findViewById(R.id.iv_ensure));
        // Confirming with nothing chosen is refused with a toast asking for one to three defects,
        // and nothing is posted.
        assertEquals("请选择1-3个缺陷", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());

        RecyclerView values = page.findViewById(R.id.defect_item_value);
        // The second row is V2.
        tap(values.getChildAt(1));
        tap(page.findViewById(R.id.iv_ensure));
        // The idle lets the bus post reach the subscriber before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        CloudAddDefectDataBean.DataBean.DefectItemInfosBean item = events.get(0).getDataBean().getAppearance().get(0).getDefectItemInfos().get(0);
        assertEquals("A1", events.get(0).getDataBean().getAppearance().get(0).getPhotoAreaCode());
        assertEquals("C1", item.getCheckItemCode());
        // The returned item keeps only the chosen values, so its list holds V2 alone and not V1.
        assertEquals(1, item.getDValueList().size());
        assertEquals("V2", item.getDValueList().get(0).getDValueCode());
        assertTrue(page.isFinishing());
        assertFalse(events.get(0).getDataBean().getAppearance().isEmpty());
    }
}
