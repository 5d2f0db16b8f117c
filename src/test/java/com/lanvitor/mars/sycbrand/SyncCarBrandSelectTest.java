/*
 * Walks the three-level car selector against a local MockWebServer that stands in for the "erp"
 * host. openSelector routes "sync_car_selector_bridge/open" from a plain host activity, checks
 * that the selector was started for a result with request code 1, and builds the selector from
 * that intent. Responses are queued in the order the selector requests them: brands on open,
 * series after a brand click, models after a series click. Each takeRequest checks the path of the
 * next request. Answers arrive off the main thread, so waitFor sleeps and idles the main looper
 * until the list has filled.
 */
package com.lanvitor.mars.sycbrand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.mars.R;
import com.lanvitor.mars.Touch;
import com.lanvitor.mars.sdk.webview.event.SelectEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SyncCarBrandSelectTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port on the loopback address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The host must be registered before the selector opens, since opening it requests the
        // brands at once.
        SCConfig.with().getHostMap().put("erp", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void waitFor(RecyclerView list, int count) throws InterruptedException {
        // Polls at most 150 times at 20 ms (about 3 s) until the adapter holds count items and
        // position count-1 has a bound view holder; on timeout it returns quietly and the next
        // click or assert fails.
        for (int i = 0; i < 150 && (list.getAdapter().getItemCount() < count
                || list.findViewHolderForAdapterPosition(count - 1) == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void click(RecyclerView list, int position) {
        // The position must already have a view holder, which waitFor ensures; otherwise this
        // throws a NullPointerException.
        Touch.tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private Activity openSelector() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntellijCall.create("sync_car_selector_bridge", "open").put("platform", "58").call(host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        // The selector is built from the exact intent the route started, so its "platform" extra
        // of "58" reaches every request.
        return Robolectric.buildActivity(SyncCarBrandSelectActivity.class, started.intent).setup().get();
    }

    @Test
    public void brandSeriesAndModelChosenInTurnComeBackAsTheResult() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":["
                + "{\"name\":\"Audi\",\"code\":\"b1\",\"c\":\"A\"},{\"name\":\"BMW\",\"code\":\"b2\",\"c\":\"B\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":[{\"name\":\"X5\",\"code\":\"s7\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":[{\"name\":\"X5 2020\",\"code\":\"m9\"}]}"));
        Activity selector = openSelector();

        RecyclerView brands = selector.findViewById(R.id.rv_car_brand_brand);
        waitFor(brands, 2);
        // takeRequest blocks until the first request has arrived; "platform=58" comes from the
        // route parameter.
        assertEquals("/pc/synchronous/carmatchaction/getBrands.json?platform=58", server.takeRequest().getPath());
        assertEquals(View.VISIBLE, selector.findViewById(R.id.sb_car_brand).getVisibility());
        // Position 1 is BMW with code "b2", which reappears as brandCode=b2 in the series request.
        click(brands, 1);

        RecyclerView series = selector.findViewById(R.id.rv_car_brand_series);
        waitFor(series, 1);
        assertTrue(server.takeRequest().getPath().endsWith("getSeriesByBrand.json?platform=58&brandCode=b2"));
        click(series, 0);

        RecyclerView models = selector.findViewById(R.id.rv_car_brand_model);
        waitFor(models, 1);
        RecordedRequest modelRequest = server.takeRequest();
        // The path is matched as the selector builds it, including the "?&".
        assertTrue(modelRequest.getPath().endsWith("getModelsBySeries.json?&platform=58&seriesCode=s7"));
        click(models, 0);

        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        // The single "car_type" extra carries all three picks, from three separate responses.
        SelectEvent choice = shadowOf(selector).getResultIntent().getParcelableExtra("car_type");
        assertEquals("BMW", choice.getBrand().getName());
        assertEquals("s7", choice.getSeries().getCode());
        assertEquals("X5 2020", choice.getModel().getName());
    }

    @Test
    public void failedBrandLoadShowsTheErrorPageAndNoResult() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        Activity selector = openSelector();
        // Blocks until the failing brand request was made before the looper is run.
        server.takeRequest();
        RecyclerView brands = selector.findViewById(R.id.rv_car_brand_brand);
        // There is no item count to wait for, so the looper runs a fixed 50 rounds of 20 ms (about
        // 1 s) for the error to land.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, brands.getAdapter().getItemCount());
        assertEquals(View.GONE, selector.findViewById(R.id.sb_car_brand).getVisibility());
        // No result was set, so the activity default of RESULT_CANCELED remains.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(selector).getResultCode());
    }
}
