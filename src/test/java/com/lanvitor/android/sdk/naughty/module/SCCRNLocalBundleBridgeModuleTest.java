/*
 * Tests switching between local React Native bundle versions and how the result is reported to
 * JavaScript. Two zipped bundles are served from a MockWebServer and downloaded through
 * BundleManager after carList is seeded at 1.0.0; RNBundleManager is then asked to switch
 * versions. Finally a React page is opened so that SCCRNLocalBundleBridgeModule can be taken from
 * the live React context and its getBundleData answer inspected. Each asynchronous step is awaited
 * by polling a result list while draining the main looper.
 */
package com.lanvitor.android.sdk.naughty.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.facebook.react.bridge.WritableMap;
import com.lanvitor.android.jarvis.rn.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNBundle;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNEnv;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.core.RNBundleManager;
import com.lanvitor.mars.rn.MarsReactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class SCCRNLocalBundleBridgeModuleTest {

    /**
     * Polls up to 500 times at 10 ms, about 5 s, idling the main looper each round because
     * callbacks posted there only run when it is drained; on timeout it returns quietly and the
     * caller's get(0) fails instead.
     */
    private static void await(List<?> results) throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Builds an in-memory zip with a single index.android.bundle entry whose text embeds the
     * version, so the two downloads differ in content.
     */
    private static void download(MockWebServer hub, String version) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.android.bundle"));
            out.write(("var v = '" + version + "';").getBytes("UTF-8"));
        }
        // MockWebServer answers in enqueue order whatever the path, so exactly one response is
        // queued for the single download that follows.
        hub.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        RNBundle bundle = new RNBundle();
        bundle.name = "carList";
        bundle.version = version;
        bundle.url = hub.url("/carList-" + version + ".zip").toString();
        List<Boolean> done = new ArrayList<>();
        // The callback's boolean is collected in done; the download counts as good only if the
        // first value is true.
        BundleManager.changeBundleVersion(bundle, done::add);
        await(done);
        assertTrue(done.get(0));
    }

    /**
     * Asks for a local version switch and returns the code of the first response, after the
     * polling wait.
     */
    private static RNBundleManager.HistoryBundleResponse.Code select(String version) throws Exception {
        List<RNBundleManager.HistoryBundleResponse> answer = new ArrayList<>();
        RNManager.getBundleManager().changeLocalBundleVersion("carList", version, answer::add);
        await(answer);
        return answer.get(0).code;
    }

    @Test
    public void downloadedBundlesAreSelectedAndListedToJs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MockWebServer hub = new MockWebServer();
        hub.start();
        // carList must be registered at 1.0.0 before any download, so that the later versions are
        // added to an existing bundle.
        BundleManager.initWithCopyBundle(app, "carList", "index.android.bundle", "1.0.0", RNEnv.RELEASE, null, false);
        download(hub, "1.1.0");
        download(hub, "1.2.0");
        // Both downloads have finished by this point, so the server can stop before the version
        // switches, which read only local files.
        hub.shutdown();

        // 2.0.0 was never downloaded, so the switch answers DOWNLOAD; 1.1.0 is on disk and answers
        // SUCCESS, which makes it the currentVersion checked below.
        assertEquals(RNBundleManager.HistoryBundleResponse.Code.DOWNLOAD, select("2.0.0"));
        assertEquals(RNBundleManager.HistoryBundleResponse.Code.SUCCESS, select("1.1.0"));

        Router.start(app, "mars://open/reactnative?module=carList");
        Robolectric.buildActivity(MarsReactActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        SCCRNLocalBundleBridgeModule module = RNManager.getInstance().getReactNativeHost(app)
                .getCurrentReactContext().getNativeModule(SCCRNLocalBundleBridgeModule.class);
        assertEquals("SCCRNBundleData", module.getName());
        // A one-slot holder lets the lambda pass the callback's arguments out; the map of bundles
        // is read from its second argument.
        final Object[][] answer = new Object[1][];
        module.getBundleData(args -> answer[0] = args);
        Map<String, Object> bundles = ((WritableMap) answer[0][1]).toHashMap();
        Map<?, ?> carList = null;
        // Bundles are keyed by something other than their name, so carList is found by scanning
        // for the entry whose name field matches.
        for (Object bundle : bundles.values()) {
            if ("carList".equals(((Map<?, ?>) bundle).get("name"))) {
                carList = (Map<?, ?>) bundle;
            }
        }
        assertEquals("1.1.0", carList.get("currentVersion"));
        List<?> versions = (List<?>) carList.get("versionList");
        // Each versionList entry is itself a list, and its first element is a map that describes
        // one bundle file.
        assertEquals(2, versions.size());
        Map<?, ?> version = (Map<?, ?>) ((List<?>) versions.get(0)).get(0);
        assertEquals("carList", version.get("name"));
        assertTrue(((String) version.get("filePath")).endsWith("index.android.bundle"));
        assertEquals("js", version.get("fileType"));
    }
}
