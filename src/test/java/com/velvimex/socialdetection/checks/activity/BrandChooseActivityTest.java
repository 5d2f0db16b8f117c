/*
 * Tests the VIN lookup that decides how a car model gets picked. BrandByVinModel queries the
 * models for a VIN and, depending on the reply, starts BrandChooseActivity to choose among
 * several, posts a single model at once, or falls back to the brand picker. The test subscribes on
 * RxBus2 for the model events. A fresh host activity from setUp serves as the caller, and the
 * intents it starts are inspected.
 */
package com.velvimex.socialdetection.checks.activity;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.model.BrandByVinModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class BrandChooseActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final List<RxBusLicenceEvent> events = new ArrayList<>();
    private Activity host;

    @Subscribe
    public void onModel(RxBusLicenceEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        SharedPrefersUtils.putValue(RuntimeEnvironment.getApplication(), RetrofitClinetImpl.KEY_BASE_URL, server.url("/").toString());
        RxBus2.get().register(this);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        RxBus2.get().unregister(this);
        server.shutdown();
    }

    /**
     * Polls for up to ten seconds, idling the main looper, then idles a while longer so the
     * reply's effects reach the UI before it returns the request, or null.
     */
    private RecordedRequest request() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        RecordedRequest request;
        while ((request = server.takeRequest(10, TimeUnit.MILLISECONDS)) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return request;
    }

    @Test
    public void severalModelsForVinAreChosenFrom() throws Exception {
        // The two models share brand and series codes and differ only in name and code, so the
        // list must show both and the tap picks by position.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":["
                + "{\"name\":\"A4L 2.0T\",\"brandCode\":\"B1\",\"seriesCode\":\"S1\",\"code\":\"M1\"},"
                + "{\"name\":\"A4L 1.4T\",\"brandCode\":\"B1\",\"seriesCode\":\"S1\",\"code\":\"M2\"}]}"));
        // The singleton is called with the host as caller, and its request must carry the VIN as a
        // query parameter.
        BrandByVinModel.getInstance().getModelByVin(host, "LVIN0001", "GB1", "R1");
        assertTrue(request().getPath().contains("vin=LVIN0001"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(BrandChooseActivity.class.getName(), intent.getComponent().getClassName());

        // The chooser is built from the intent the lookup started, with no further request queued.
        BrandChooseActivity page = Robolectric.buildActivity(BrandChooseActivity.class, intent).setup().get();
        ViewGroup list = page.findViewById(R.id.brand_choose_list);
        // Each model becomes one direct TextView child of the list, in reply order.
        assertEquals(2, list.getChildCount());
        TextView second = (TextView) list.getChildAt(1);
        assertEquals("A4L 1.4T", second.getText().toString());
        // Tapping the second row posts M2 as the carModelId, so the reply's code field is what
        // lands in the model bean.
        tap(second);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(31011), events.get(0).getId());
        assertEquals("M2", events.get(0).getModelBean().getCarModelId());
        assertTrue(page.isFinishing());
    }

    @Test
    public void oneModelIsPostedAtOnce() throws Exception {
        // With a single model no chooser is needed: the event arrives and the host starts nothing.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"name\":\"X1\",\"code\":\"M9\"}]}"));
        BrandByVinModel.getInstance().getModelByVin(host, "LVIN0002", "GB1", "R1");
        request();
        assertEquals("M9", events.get(0).getModelBean().getCarModelId());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void unknownVinFallsBackToBrandList() throws Exception {
        // A failed lookup starts BrandActivity instead, with an int extra of 1.
        server.enqueue(new MockResponse().setBody("{\"code\":\"500\"}"));
        BrandByVinModel.getInstance().getModelByVin(host, "LVIN0003", "GB1", "R1");
        request();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getExtras().getInt("int"));
    }
}
