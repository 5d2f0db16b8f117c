package com.lanvitor.fengche.lib.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
        SCConfig.with().getHostMap().put("fengche", server.url("/").toString());
    }

    private ActivityController<? extends Activity> controller;

    @After
    public void stop() throws Exception {
        // an activity left started would keep answering the pickers' events
        controller.pause().stop().destroy();
        server.shutdown();
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /**
     * The row at the position, once the list has laid out its rows.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row) {
        return ((TextView) row.findViewById(R.id.baselib_content)).getText().toString();
    }

    @Test
    public void theLocationPickerListsProvincesThenCitiesAndReturnsTheChosenCity() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":0,\"data\":["
                + "{\"name\":\"浙江\",\"code\":\"33\",\"group\":\"Z\"},{\"name\":\"安徽\",\"code\":\"34\",\"group\":\"A\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":0,\"data\":[{\"name\":\"杭州\",\"code\":\"3301\"}]}"));
        controller = Robolectric.buildActivity(CarOrCustomerLoacationActivity.class).setup();
        final Activity activity = controller.get();
        final RecyclerView provinces = activity.findViewById(R.id.baselib_rv_province);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return provinces.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals(View.GONE, activity.findViewById(R.id.base_empty_layout).getVisibility());
        assertEquals("安徽", text(row(provinces, 0)));
        row(provinces, 1).performClick();

        final RecyclerView cities = activity.findViewById(R.id.baselib_rv_city);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cities.getAdapter().getItemCount() == 1;
            }
        });
        assertEquals("/area/provinces.json", server.takeRequest().getPath());
        assertEquals("/area/cities.json?provinceCode=33", server.takeRequest().getPath());
        row(cities, 0).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("浙江 杭州", shadow.getResultIntent().getStringExtra("car_location"));
        assertEquals("3301", shadow.getResultIntent().getStringExtra("city_code"));
        assertEquals("33", shadow.getResultIntent().getStringExtra("province_code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLocationPickerShowsAnErrorAndRetriesOnATap() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":500,\"msg\":\"busy\"}"));
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":0,\"data\":[]}"));
        controller = Robolectric.buildActivity(CarOrCustomerLoacationActivity.class).setup();
        Activity activity = controller.get();
        final EmptyLayout empty = activity.findViewById(R.id.base_empty_layout);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(empty).equals(RuntimeEnvironment.getApplication().getString(R.string.baselib_empty_error));
            }
        });
        empty.performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(empty).equals(RuntimeEnvironment.getApplication().getString(R.string.baselib_empty_nodata));
            }
        });
    }

    static String text(EmptyLayout empty) {
        return ((TextView) ((android.view.ViewGroup) empty.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    @Test
    public void theStorePickerListsCitiesThenTheirStoresAndReturnsTheChosenStore() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":0,\"data\":[{\"city\":\"杭州\",\"cityCode\":\"3301\","
                + "\"shops\":[{\"store\":\"S1\",\"storeName\":\"西湖店\"}]}]}"));
        controller = Robolectric.buildActivity(StoreSelectActivity.class).setup();
        final Activity activity = controller.get();
        final RecyclerView cities = activity.findViewById(R.id.baselib_rv_city);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cities.getAdapter().getItemCount() == 1;
            }
        });
        assertEquals("/shop/cityAndShops.json", server.takeRequest().getPath());
        assertEquals("杭州", text(row(cities, 0)));
        row(cities, 0).performClick();

        RecyclerView shops = activity.findViewById(R.id.baselib_rv_shop);
        assertEquals(View.VISIBLE, shops.getVisibility());
        assertEquals("不限门店", text(row(shops, 0)));
        assertEquals("西湖店", text(row(shops, 1)));
        row(shops, 1).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("S1", shadow.getResultIntent().getStringExtra("store_id"));
        assertEquals("西湖店", shadow.getResultIntent().getStringExtra("store_name"));
        assertEquals("3301", shadow.getResultIntent().getStringExtra("city_code"));
    }
}
