package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FilmDetectionActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        SocialDetectionSdkInit.getInstance().init(RuntimeEnvironment.getApplication());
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
    public void untaggedPointsAreNotSavedWhenTheCheckMustBeComplete() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"carFullFilmShow\":0,\"bodyFormName\":\"B1\",\"dataList\":[{\"bodyForm\":\"B1\",\"bodyFormName\":\"三厢\","
                + "\"carBaseImagePath\":\"\",\"items\":[{\"pointCode\":\"D\",\"pointName\":\"前保险杠\",\"pointRepairType\":-1,\"axisX\":0.5,\"axisY\":0.5}]}],"
                + "\"series\":[{\"brandNameCH\":\"大众\",\"seriesNameCH\":\"朗逸\",\"seriesId\":\"S1\"}]}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"1\"}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putBoolean("paintAllCheck", true);
        bundle.putString("reportCode", "R400");
        bundle.putString("filmType", "5");
        IntentUtil.aRouterIntent(host, "/socialdetection/film", bundle);
        Intent started = shadowOf(host).getNextStartedActivity();
        FilmDetectionActivity page = Robolectric.buildActivity(FilmDetectionActivity.class, started).setup().get();

        RecordedRequest info = request();
        assertTrue(info.getPath(), info.getPath().contains("getFilmInfo"));
        assertTrue(info.getBody().readUtf8().contains("\"reportCode\":\"R400\""));
        RecordedRequest points = request();
        assertTrue(points.getPath(), points.getPath().contains("getFilmPointData") && points.getPath().contains("reportCode=R400"));

        Thread.sleep(600); // the fast-click guard keeps the time of any earlier click
        page.findViewById(R.id.film_upload_btn).performClick();
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(R.id.ring_car_toast_title);
        assertEquals(page.getString(R.string.film_all_check_text), shown.getText().toString());
        assertEquals(2, server.getRequestCount());
    }
}
