/*
 * Exercises the brand picker screen against a local MockWebServer. The test registers itself on
 * RxBus2 to collect the events the picker posts, stores the server's URL as the app's base URL,
 * opens the picker and taps rows found by their text. Choosing a brand loads its series into a
 * drawer, and when the picker is opened for models, choosing a series then loads models. The final
 * choice is posted as an event and the activity finishes. setUp must run before any activity is
 * built, so that the first request already goes to the mock server.
 */
package com.velvimex.socialdetection.checks.activity;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.event.CloudCheckFilmDetectionEvent;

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
public class BrandActivityTest {
    /**
     * Started in setUp and shut down in tearDown; it serves replies in the order they were
     * enqueued.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Filled by the subscriber methods below, and each test reads the first entry.
     */
    private final List<CloudCheckFilmDetectionEvent> events = new ArrayList<>();
    private final List<RxBusLicenceEvent> models = new ArrayList<>();

    /**
     * Called through RxBus2 only while this instance is registered.
     */
    @Subscribe
    public void onSeries(CloudCheckFilmDetectionEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onModel(RxBusLicenceEvent event) {
        models.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        // Storing the server's root URL under the client's base URL key sends the screen's
        // requests to the mock server.
        SharedPrefersUtils.putValue(RuntimeEnvironment.getApplication(), RetrofitClinetImpl.KEY_BASE_URL, server.url("/").toString());
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() throws Exception {
        RxBus2.get().unregister(this);
        server.shutdown();
    }

    /**
     * Waits up to ten seconds for the next request, idling the main looper between 10 ms polls so
     * queued UI work can run. Afterwards it idles 30 more times with short sleeps so the reply's
     * effects reach the views. It returns null if nothing arrived in time.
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

    /**
     * Depth-first search for a TextView whose text equals the given text. When the match lies
     * inside a group whose parent is a RecyclerView, that group, the whole row, is returned
     * instead, so taps hit the row's click target. Otherwise it returns the matching view itself,
     * or null if there is none.
     */
    private static View rowWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return view.getParent() instanceof androidx.recyclerview.widget.RecyclerView ? view : found;
                }
            }
        }
        return null;
    }

    /**
     * Opens the picker through its film-detection entry point, so the launched intent carries
     * whatever mode that entry sets.
     */
    private BrandActivity openFromFilm() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrandActivity.startIntentBrand(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(BrandActivity.class, intent).setup().get();
    }

    @Test
    public void brandThenSeriesIsHandedBack() throws Exception {
        // The brand reply has one group holding one brand and an empty history, so the brand name
        // appears in exactly one row.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"historyBrands\":[],\"brandGroups\":["
                + "{\"label\":\"A\",\"options\":[{\"brandId\":\"11\",\"chineseName\":\"奥迪\",\"firstLetter\":\"A\"}]}]}}"));
        BrandActivity page = openFromFilm();
        assertTrue(request().getPath().startsWith("/detectApi/getBrand"));
        View brandRow = rowWithText(page.findViewById(R.id.gather_brand_lv), "奥迪");
        assertNotNull(brandRow);

        // Queued before the tap, because the tap triggers the series request for brandId 11.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"label\":\"一汽奥迪\",\"options\":["
                + "{\"brandId\":\"11\",\"brandName\":\"奥迪\",\"subSeriesId\":\"S5\",\"subSeriesNameCH\":\"A4L\"}]}]}"));
        tap(brandRow);
        assertTrue(request().getPath().contains("brandId=11"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.gather_brand_series_drawer).getVisibility());
        View seriesRow = rowWithText(page.findViewById(R.id.gather_series_xrv), "A4L");
        assertNotNull(seriesRow);
        // In this mode, picking a series posts one event carrying the series id and brand name and
        // then finishes the picker.
        tap(seriesRow);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertEquals(31012, (int) events.get(0).getId());
        assertEquals("S5", events.get(0).getSubSeriesId());
        assertEquals("奥迪", events.get(0).getBrandName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void brandSeriesThenModelIsHandedBack() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"historyBrands\":[],\"brandGroups\":["
                + "{\"label\":\"A\",\"options\":[{\"brandId\":\"11\",\"chineseName\":\"奥迪\",\"firstLetter\":\"A\"}]}]}}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // This entry point opens the picker in brand, series and model mode, so a series tap loads
        // models instead of finishing.
        BrandActivity.startIntentBrandandmodel(host);
        BrandActivity page = Robolectric.buildActivity(BrandActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        request();

        // The series carries mainSeriesId M7, which the model request below must send as seriesId.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"label\":\"一汽奥迪\",\"options\":["
                + "{\"brandId\":\"11\",\"brandName\":\"奥迪\",\"mainSeriesId\":\"M7\",\"mainSeriesNameCH\":\"A4L\",\"subSeriesNameCH\":\"A4L\"}]}]}"));
        tap(rowWithText(page.findViewById(R.id.gather_brand_lv), "奥迪"));
        request();
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"label\":\"2020款\",\"options\":["
                + "{\"carModelId\":\"C1\",\"modelName\":\"A4L 40 TFSI\"}]}]}"));
        tap(rowWithText(page.findViewById(R.id.gather_series_xrv), "A4L"));
        assertTrue(request().getPath().contains("seriesId=M7"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_third).getVisibility());

        // The model choice is posted as an RxBusLicenceEvent carrying the model bean, and the
        // picker finishes.
        tap(rowWithText(page.findViewById(R.id.gather_model_xrv), "A4L 40 TFSI"));
        assertEquals(31011, (int) models.get(0).getId());
        assertEquals("C1", models.get(0).getModelBean().getCarModelId());
        assertTrue(page.isFinishing());
    }

    @Test
    public void failedBrandListShowsTheEmptyPage() throws Exception {
        // A non-200 code inside the body, with no HTTP error, is enough to show the empty view
        // while the activity stays open.
        server.enqueue(new MockResponse().setBody("{\"code\":\"500\"}"));
        BrandActivity page = openFromFilm();
        request();
        assertEquals(View.VISIBLE, page.findViewById(R.id.check_empty_view_layout).getVisibility());
        assertFalse(page.isFinishing());
    }
}
