/*
 * Gives each step-2 section test a local HTTP server and a record of the section results posted on
 * the bus. Before each test the server starts and its base URL is written both to the application
 * preferences and to the context held by each upload queue, so every request the section or its
 * queues make reaches this server. Tests queue answers on `server` in request order. They call
 * `request()` to take each request in turn, and `lastEvent()` to read the section's result.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.UploadImageUtil;
import com.velvimex.socialdetection.checks.utils.TraceUploadImageUtil;
import com.velvimex.socialdetection.checks.utils.UploadVideoUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The inspection service on this machine, and the section results that the step-2 sections post.
 */
abstract class SectionTestBase {
    /**
     * Answers are served in the order they were enqueued.
     */
    final MockWebServer server = new MockWebServer();
    /**
     * Every ChildSubmitToParentEvent seen while registered, oldest first.
     */
    final List<ChildSubmitToParentEvent> events = new ArrayList<>();

    @Subscribe
    public void onChild(ChildSubmitToParentEvent event) {
        events.add(event);
    }

    @Before
    public void startServer() throws Exception {
        server.start();
        String url = server.url("/").toString();
        SharedPrefersUtils.putValue(RuntimeEnvironment.getApplication(), RetrofitClinetImpl.KEY_BASE_URL, url);
        // the upload queues are process-wide singletons that keep the context of their first use
        for (Object queue : new Object[]{UploadImageUtil.getInstance(), TraceUploadImageUtil.getInstance(), UploadVideoUtils.getInstance()}) {
            // Reads each queue's private `mContext` by reflection and stores the base URL in that
            // context's preferences.
            Field context = queue.getClass().getDeclaredField("mContext");
            context.setAccessible(true);
            SharedPrefersUtils.putValue((Context) context.get(queue), RetrofitClinetImpl.KEY_BASE_URL, url);
        }
        // Registered after the URL is set up, so only events from the test body are recorded.
        RxBus2.get().register(this);
    }

    @After
    public void stopServer() throws Exception {
        // Unregisters before shutting the server down, so a later test's events never land in this
        // list.
        RxBus2.get().unregister(this);
        server.shutdown();
    }

    /** The next request, with the main looper run until its answer is handled. */
    RecordedRequest request() throws Exception {
        // Ten-second limit. If no request comes in time, `request` is null.
        long end = System.currentTimeMillis() + 10000;
        RecordedRequest request;
        // Polls the server in 10 ms slices and idles the main looper between polls, so work queued
        // on the main thread that sends the request can run.
        while ((request = server.takeRequest(10, TimeUnit.MILLISECONDS)) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // About 300 ms more of idling and sleeping, so the answer delivered back to the main
        // thread is handled before the caller asserts.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return request;
    }

    /** The last result a section posted. */
    ChildSubmitToParentEvent lastEvent() {
        // Throws IndexOutOfBoundsException when no result has been posted yet.
        return events.get(events.size() - 1);
    }
}
