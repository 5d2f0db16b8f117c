/*
 * Tests the "xinche" auth route: with no app installed it fails, and with the app installed it
 * opens that app and waits for an answer. The callback screen then delivers the code. Each call's
 * answer is gathered in `answers`. `setUp` initialises the SDK before every test, because the
 * route calls run against it.
 */
package com.lanvitor.mars.xinche;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XincheAuthTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Map<String, Object>> answers = new ArrayList<>();
    /**
     * Records each router answer in order; each test reads index 0.
     */
    private final Callback collect = new Callback() {
        @Override
        public void onResult(Map<String, Object> result) {
            answers.add(result);
        }
    };

    @Before
    public void setUp() {
        // Each test starts from an SDK initialised with a TEST host built on the Robolectric
        // application.
        Sdk.init(new HostInfo(app, "mars", "mars", "1.0", 1, BuildType.TEST), null);
    }

    @Test
    public void authWithoutTheAppAnswersNotFound() {
        IntellijCall.create("xinche", "auth").put("state", "s1").call(app, collect);
        assertEquals(false, answers.get(0).get("success"));
        // No package is installed in this test, so the route answers failure with `error_code`
        // 404.
        assertEquals(404, answers.get(0).get("error_code"));
    }

    @Test
    public void authOpensTheAppAndItsCallbackScreenAnswersTheRoute() {
        PackageInfo xinche = new PackageInfo();
        xinche.packageName = "com.xinche.mm";
        // Registers the package with the shadow package manager, so the route finds the app
        // installed.
        shadowOf(app.getPackageManager()).installPackage(xinche);

        IntellijCall.create("xinche", "auth").put("state", "s1").call(app, collect);
        Intent open = shadowOf(app).getNextStartedActivity();
        // The route opens `io.dcloud.PandoraEntry` and passes the caller's `state` through
        // unchanged.
        assertEquals("io.dcloud.PandoraEntry", open.getComponent().getClassName());
        assertEquals("s1", open.getStringExtra("state"));

        // The returned `data` JSON carries back the int `extra` the route put on the opening
        // intent, as a string; that value ties the answer to the pending call.
        Intent back = new Intent().putExtra("data",
                "{\"success\":true,\"code\":\"c9\",\"extra\":\"" + open.getIntExtra("extra", 0) + "\"}");
        Robolectric.buildActivity(AuthCallbackActivity.class, back).create();
        assertEquals(1, answers.size());
        // Exactly one answer, and the `code` field of `data` is copied into it.
        assertEquals("c9", answers.get(0).get("code"));
    }
}
