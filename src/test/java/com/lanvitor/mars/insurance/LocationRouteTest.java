package com.lanvitor.mars.insurance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LocationRouteTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Map<String, Object>> answers = new ArrayList<>();
    private final Callback collect = new Callback() {
        @Override
        public void onResult(Map<String, Object> result) {
            answers.add(result);
        }
    };

    @Test
    public void locationRouteAnswersTheDeviceFix() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Router.parse("mars://get/su_location").call(activity, collect);
        shadowOf(Looper.getMainLooper()).idle();

        // The answer has code 200 and a data map whose geopoint joins latitude and longitude with
        // a comma, so 30.25 and 120.16 give "30.25,120.16".
        assertEquals(200, answers.get(0).get("code"));
        Map<?, ?> data = (Map<?, ?>) answers.get(0).get("data");
        assertEquals("30.25,120.16", data.get("geopoint"));
    }
}
