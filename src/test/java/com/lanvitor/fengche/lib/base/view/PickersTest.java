/*
 * Drives the base library's pickers (location, store, car brand, colour and status) inside
 * Robolectric against a mock server mapped to the "fengche" host. Each test enqueues the server's
 * answers in the order the screen asks for them, then starts the activity. It waits with await
 * until a list shows the expected row count and taps rows through Touch. Afterwards it checks both
 * the recorded request paths and the result intent the activity finished with. The controller
 * field holds whichever activity the test opened, so that teardown can stop it.
 */
package com.lanvitor.fengche.lib.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.common.BaseLibConstant;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;
import com.lanvitor.mars.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The screen is fixed at 360 by 640 dp so the lists have room to lay out the rows that row()
 * fetches by position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PickersTest {
    private final MockWebServer server = new MockWebServer();

    /**
     * A fresh server is started and mapped before every test; the colour and status tests
     * additionally map "erp" to the same server.
     */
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

    /**
     * Retries the condition up to 500 times at 10 ms, idling the main looper between tries so
     * network callbacks can update the views. The final assertTrue fails the test if the condition
     * never held within about five seconds.
     */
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
        // Idling first lets pending layout passes run. findViewHolderForAdapterPosition returns
        // null for a row that is not laid out, so asking for an off-screen position throws
        // NullPointerException here.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each picker row puts its label in baselib_content. For an EmptyLayout argument, the more
     * specific overload below is chosen instead.
     */
    static String text(View row) {
        return ((TextView) row.findViewById(R.id.baselib_content)).getText().toString();
    }

    @Test
    public void theLocationPickerListsProvincesThenCitiesAndReturnsTheChosenCity() throws Exception {
        // The provinces arrive as 浙江 (group Z) then 安徽 (group A). Row 0 is expected to read 安徽, so
        // the list is ordered by group rather than by arrival, and tapping row 1 picks 浙江 with
        // code 33.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":0,\"data\":["
                + "{\"name\":\"浙江\",\"code\":\"33\",\"group\":\"Z\"},{\"name\":\"安徽\",\"code\":\"34\",\"group\":\"A\"}]}"));
        // This second answer serves the city request made after the province tap, which is why it
        // is enqueued up front.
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
        Touch.tap(row(provinces, 1));

        final RecyclerView cities = activity.findViewById(R.id.baselib_rv_city);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cities.getAdapter().getItemCount() == 1;
            }
        });
        // takeRequest returns requests in arrival order. The city query carries provinceCode=33
        // from the province tapped at row 1.
        assertEquals("/area/provinces.json", server.takeRequest().getPath());
        assertEquals("/area/cities.json?provinceCode=33", server.takeRequest().getPath());
        Touch.tap(row(cities, 0));

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The location extra joins province and city names with a space, while the two codes come
        // back in separate extras.
        assertEquals("浙江 杭州", shadow.getResultIntent().getStringExtra("car_location"));
        assertEquals("3301", shadow.getResultIntent().getStringExtra("city_code"));
        assertEquals("33", shadow.getResultIntent().getStringExtra("province_code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLocationPickerShowsAnErrorAndRetriesOnATap() throws Exception {
        // The first answer fails so the empty layout shows the error text. The second, with an
        // empty data list, serves the retry that the tap on the layout triggers, and leads to the
        // no-data text.
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":500,\"msg\":\"busy\"}"));
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":0,\"data\":[]}"));
        controller = Robolectric.buildActivity(CarOrCustomerLoacationActivity.class).setup();
        Activity activity = controller.get();
        final EmptyLayout empty = activity.findViewById(R.id.base_empty_layout);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The variable empty is typed EmptyLayout, so this call resolves to
                // text(EmptyLayout), not text(View).
                return text(empty).equals(RuntimeEnvironment.getApplication().getString(R.string.baselib_empty_error));
            }
        });
        Touch.tap(empty);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(empty).equals(RuntimeEnvironment.getApplication().getString(R.string.baselib_empty_nodata));
            }
        });
    }

    @Test
    public void forACustomerTheLocationPickerOffersWhereTheDeviceIsAndSaysWhenThatIsUnknown() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":0,\"data\":[{\"name\":\"浙江\",\"code\":\"33\",\"group\":\"Z\"}]}"));
        // Opening as CUSTOMER adds a row ahead of the provinces, which is why one province yields
        // two rows below.
        Intent intent = new Intent().putExtra(BaseLibConstant.CAR_OR_CUSTOMER_LOCATION_ENTER_TYPE, CarOrCustomerLoacationActivity.CUSTOMER);
        Activity activity = open(CarOrCustomerLoacationActivity.class, intent);
        RecyclerView provinces = activity.findViewById(R.id.baselib_rv_province);
        await(shown(provinces, 2));
        // no position is known here, so the first row says so and picks nothing
        assertEquals("定位失败", text(row(provinces, 0)));
        Touch.tap(row(provinces, 0));
        // Tapping that row only raises a toast; the activity must stay open.
        assertEquals("定位失败，请手动选择", ShadowToast.getTextOfLatestToast());
        assertEquals(false, activity.isFinishing());
    }

    /**
     * Reads the second child of the layout's first child. That is the message line in the layout's
     * current view structure, and it breaks if that nesting changes.
     */
    static String text(EmptyLayout empty) {
        return ((TextView) ((android.view.ViewGroup) empty.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    @Test
    public void theStorePickerListsCitiesThenTheirStoresAndReturnsTheChosenStore() throws Exception {
        // A single answer carries both the cities and each city's shops, so tapping a city needs
        // no further request.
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
        Touch.tap(row(cities, 0));

        RecyclerView shops = activity.findViewById(R.id.baselib_rv_shop);
        assertEquals(View.VISIBLE, shops.getVisibility());
        // The store list starts with the 不限门店 row, so the first real shop sits at position 1.
        assertEquals("不限门店", text(row(shops, 0)));
        assertEquals("西湖店", text(row(shops, 1)));
        Touch.tap(row(shops, 1));

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("S1", shadow.getResultIntent().getStringExtra("store_id"));
        assertEquals("西湖店", shadow.getResultIntent().getStringExtra("store_name"));
        assertEquals("3301", shadow.getResultIntent().getStringExtra("city_code"));
    }

    /**
     * Keeps the controller so that stop() can tear down whichever activity the test opened.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        controller = c;
        return c.get();
    }

    /**
     * Both the list's visibility and its adapter count must match, since some of these lists are
     * hidden until the previous level is chosen.
     */
    private static Callable<Boolean> shown(final RecyclerView list, final int rows) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == rows;
            }
        };
    }

    @Test
    public void theBrandPickerCascadesFromBrandToSeriesToModelAndReturnsTheChoice() throws Exception {
        // Three answers feed brand, series and model in that order. The brand name "A 奥迪" is shown
        // without its leading letter, and the brand list gets 不限品牌 at row 0, giving 3 rows for 2
        // brands.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":[{\"name\":\"A 奥迪\",\"code\":\"a1\"},{\"name\":\"B 宝马\",\"code\":\"b1\"}]}"));
        // One series group with one item gives 2 rows, and the group title takes row 0, so A4L is
        // at row 1.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":[{\"title\":\"一汽奥迪\",\"item\":[{\"name\":\"A4L\",\"code\":\"s1\"}]}]}"));
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":[{\"name\":\"2020款 40 TFSI\",\"code\":\"m1\",\"year\":\"2020\"}]}"));
        Activity activity = open(CarBrandSelectActivity.class, new Intent());
        RecyclerView brands = activity.findViewById(R.id.baselib_rv_brand);
        await(shown(brands, 3));
        assertEquals("不限品牌", text(row(brands, 0)));
        assertEquals("奥迪", text(row(brands, 1)));
        Touch.tap(row(brands, 1));

        RecyclerView series = activity.findViewById(R.id.baselib_rv_series);
        await(shown(series, 2));
        assertEquals("A4L", text(row(series, 1)));
        Touch.tap(row(series, 1));

        RecyclerView models = activity.findViewById(R.id.baselib_rv_model);
        // One model also yields 2 rows, so the model itself is tapped at position 1.
        await(shown(models, 2));
        Touch.tap(row(models, 1));

        // The requests are checked only after the whole cascade: the series query uses the brand
        // code a1, and the model query uses the series code s1.
        assertEquals("/carlib/brands.json", server.takeRequest().getPath());
        assertEquals("/carlib/series.json?brandCode=a1", server.takeRequest().getPath());
        assertEquals("/carlib/models.json?seriesCode=s1", server.takeRequest().getPath());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The whole chain comes back as one serialized SelectEvent, with brand, series and model
        // each keeping its code.
        SelectEvent choice = (SelectEvent) shadow.getResultIntent().getSerializableExtra("car_type");
        assertEquals("a1", choice.getBrand().getCode());
        assertEquals("s1", choice.getSeries().getCode());
        assertEquals("m1", choice.getModel().getCode());
    }

    @Test
    public void theColourPickerListsTheColoursAndReturnsTheChosenOne() throws Exception {
        SCConfig.with().getHostMap().put("erp", server.url("/").toString());
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":["
                + "{\"code\":\"1\",\"name\":\"黑色\",\"extValues\":{\"color_value\":\"#000000\"}},"
                + "{\"code\":\"16\",\"name\":\"其他\",\"extValues\":{}}]}"));
        Intent intent = new Intent().putExtra("activity_enter_type", "ENTER_TYPE_COLOR").putExtra("id", "car-1");
        Activity activity = open(ColorStatusActivity.class, intent);
        RecyclerView colours = activity.findViewById(R.id.baselib_rv_color_status);
        await(shown(colours, 2));
        assertEquals("car-1", server.takeRequest().getRequestUrl().queryParameter("id"));
        // Colour rows use base_content for their label, not the baselib_content read by
        // text(View).
        assertEquals("黑色", ((TextView) row(colours, 0).findViewById(R.id.base_content)).getText().toString());
        Touch.tap(row(colours, 0));

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("1", shadow.getResultIntent().getStringExtra("dict_code"));
        assertEquals("黑色", shadow.getResultIntent().getStringExtra("dict_name"));
    }

    @Test
    public void theStatusPickerNamesItsRows() throws Exception {
        SCConfig.with().getHostMap().put("erp", server.url("/").toString());
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":["
                + "{\"code\":\"1\",\"name\":\"在售\",\"extValues\":{}}]}"));
        // The same activity serves the status picker when given a different enter type; only the
        // row label is checked here.
        Intent intent = new Intent().putExtra("activity_enter_type", "ENTER_TYPE_USER_DEFINE_STATUS").putExtra("id", "car-1");
        Activity activity = open(ColorStatusActivity.class, intent);
        RecyclerView statuses = activity.findViewById(R.id.baselib_rv_color_status);
        await(shown(statuses, 1));
        assertEquals("在售", ((TextView) row(statuses, 0).findViewById(R.id.base_content)).getText().toString());
    }
}
