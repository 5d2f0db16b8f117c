/*
 * A JUnit rule that, before each test, starts a MockWebServer, initialises the SDK, and stores the
 * server's root URL under RetrofitClinetImpl.KEY_BASE_URL. It writes that URL both through the
 * application and through the context held by each of the five upload-queue singletons, so
 * requests from either path reach this server. Tests enqueue responses, call request to wait for
 * each request while the main looper is pumped, and use getRequestCount to check that nothing more
 * was sent. after shuts the server down.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;
import com.velvimex.socialdetection.checks.utils.AccentUploadUtils;
import com.velvimex.socialdetection.checks.utils.AppearanceUploadUtils;
import com.velvimex.socialdetection.checks.utils.FireUploadUtils;
import com.velvimex.socialdetection.checks.utils.RingCarUploadUtils;
import com.velvimex.socialdetection.checks.utils.WaterUploadUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The inspection service on this machine: the SDK's base URL points at it for each test. */
public class DetectionServer extends ExternalResource {
    private final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        server.start();
        // The SDK is initialised before the base URL is written into its preferences.
        SocialDetectionSdkInit.getInstance().init(RuntimeEnvironment.getApplication());
        SharedPrefersUtils.putValue(RuntimeEnvironment.getApplication(), RetrofitClinetImpl.KEY_BASE_URL, server.url("/").toString());
        // the save queues are process-wide singletons that keep the context of their first use
        for (Object queue : new Object[]{FireUploadUtils.getInstance(), AppearanceUploadUtils.getInstance(), AccentUploadUtils.getInstance(),
                RingCarUploadUtils.getInstance(), WaterUploadUtils.getInstance()}) {
            // Reads the private mContext field by reflection. A singleton class without that field
            // throws here and fails the test setup.
            Field context = queue.getClass().getDeclaredField("mContext");
            context.setAccessible(true);
            // The URL is stored through the singleton's own context, so it applies whichever
            // context that queue kept.
            SharedPrefersUtils.putValue((Context) context.get(queue), RetrofitClinetImpl.KEY_BASE_URL, server.url("/").toString());
        }
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (IOException ignored) {
            // the next test starts its own server
        }
    }

    void enqueue(MockResponse response) {
        server.enqueue(response);
    }

    /**
     * Counts every request received so far, including ones already taken by request.
     */
    int getRequestCount() {
        return server.getRequestCount();
    }

    /** The next request, running the main looper until it comes and its answer is handled. */
    RecordedRequest request() throws Exception {
        // A 10-second deadline; if no request arrives in that time, request returns null.
        long end = System.currentTimeMillis() + 10000;
        RecordedRequest got = null;
        while (got == null && System.currentTimeMillis() < end) {
            // takeRequest returns null after 10 ms when nothing is waiting. Idling the main looper
            // between polls lets main-thread work run that may itself send the request.
            got = server.takeRequest(10, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // About 30 x 10 ms more of idling and sleeping, so the response reaches the client and its
        // main-thread callbacks run before the caller looks at the page.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got;
    }
}
