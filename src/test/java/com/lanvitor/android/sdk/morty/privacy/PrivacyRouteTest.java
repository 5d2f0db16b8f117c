/*
 * Tests the su_privacy route with URLs that name the action and pass the permission as a numeric
 * code. "get" answers whether the permission is held. "message" names it and gives a title. In
 * these tests code 2 is RECORD_AUDIO and code 0 is CAMERA.
 */
package com.lanvitor.android.sdk.morty.privacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Route su_privacy: what a permission code stands for, and whether the app holds it. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyRouteTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The URL is parsed whole: action in the host part, module in the path, code in the query.
     * Returns null if the route did not answer before the looper went idle.
     */
    private Map<String, Object> call(String url) {
        final AtomicReference<Map<String, Object>> answer = new AtomicReference<>();
        Router.parse(url).call(activity, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                answer.set(result);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return answer.get();
    }

    @Test
    public void getTellsWhetherThePermissionOfTheCodeIsHeld() {
        // Nothing is granted at first, so code 2 reads false until RECORD_AUDIO is granted on the
        // line after.
        assertEquals(false, call("shcheme://get/su_privacy?code=2").get("granted"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals(true, call("shcheme://get/su_privacy?code=2").get("granted"));
        // an unknown code is never granted, not even asked
        assertEquals(false, call("shcheme://apply/su_privacy?code=9").get("granted"));
    }

    @Test
    public void messageNamesThePermissionOfTheCode() {
        Map<String, Object> message = call("shcheme://message/su_privacy?code=0");
        assertEquals(Manifest.permission.CAMERA, message.get("codeName"));
        assertEquals("相机权限", message.get("title"));
    }
}
