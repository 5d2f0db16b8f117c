/*
 * Checks the bundle manager against a local mock hub and a files directory prepared by hand. The
 * main test chains the real call order: it plants a corrupt index, then runs init,
 * checkSecondUpdate, doSecondUpdate and a second init. It expects a downloaded version to take
 * effect only on the next init. The other two tests call IndexHelper's version and channel parsing
 * and BundleHelper's signature check directly.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanvitor.android.jarvis.rn.bundle.manager.callback.CheckUpdateCallback;
import com.lanvitor.android.jarvis.rn.bundle.manager.callback.DoUpdateCallback;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNBundle;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class BundleManagerTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, and stop() shuts
     * it down afterwards.
     */
    private final MockWebServer hub = new MockWebServer();

    @After
    public void stop() throws Exception {
        hub.shutdown();
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), and idles the main looper each time so
     * callbacks posted there can run. It returns as soon as the list has an entry. On timeout it
     * returns quietly, and the later get(0) fails instead.
     */
    private static void await(List<?> results) throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aBadIndexCountsAsEmptyThenAnUpdateIsCheckedFetchedAndAppliedAtRestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The malformed index is written at this path before init so init has to read it; the test
        // expects it to be treated as no bundles at all.
        File idx = new File(app.getFilesDir(), "jarvis_rn/" + BundleManagerImpl.FILE_IDX);
        idx.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(idx)) {
            out.write("{not json".getBytes("UTF-8"));
        }
        hub.start();
        // hub.url("") ends in a slash. Stripping it keeps the requested path at exactly
        // "/bundles?..." as asserted below.
        BundleManager.setCustomHost(hub.url("").toString().replaceAll("/$", ""));
        BundleManager.initWithCopyBundle(app, "home", "index.android.bundle", "1.0.0", RNEnv.RELEASE, null, false);
        assertNull(BundleManager.requireBundleInfo("home"));
        assertTrue(BundleManager.requireLocalH5Bundles().isEmpty());

        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.android.bundle"));
            out.write("var page = 1;".getBytes("UTF-8"));
        }
        // MockWebServer answers in queue order whatever the path, so the first response serves the
        // check and the second serves the zip download. The url in the list points back at this
        // same server.
        hub.enqueue(new MockResponse().setBody("[{\"name\":\"home\",\"version\":\"1.2.0\",\"url\":\""
                + hub.url("/home-1.2.0.zip") + "\"}]"));
        hub.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));

        final List<List<RNBundle>> checked = new ArrayList<>();
        BundleManager.checkSecondUpdate(new CheckUpdateCallback() {
            @Override
            public void onChecked(List<RNBundle> updates) {
                checked.add(updates);
            }

            @Override
            public void onFailed(String reason) {
            }
        });
        await(checked);
        // takeRequest returns the oldest recorded request, which is the check; the query carries
        // the entry, the app version given to init, and the env in lower case.
        assertEquals("/bundles?entry=home&appVersion=1.0.0&env=release", hub.takeRequest().getPath());
        assertEquals("1.2.0", checked.get(0).get(0).version);

        final List<Boolean> done = new ArrayList<>();
        BundleManager.doSecondUpdate(false, checked.get(0), new DoUpdateCallback() {
            @Override
            public void onFinished(boolean success) {
                done.add(success);
            }
        });
        await(done);
        assertTrue(done.get(0));
        // A successful download still leaves the current info empty: the new version is only
        // staged.
        assertNull(BundleManager.requireBundleInfo("home"));

        // Only this second init applies the staged 1.2.0, which is then unpacked on disk with its
        // bundle file.
        BundleManager.initWithCopyBundle(app, "home", "index.android.bundle", "1.0.0", RNEnv.RELEASE, null, false);
        assertEquals("1.2.0", BundleManager.requireBundleInfo("home").version);
        assertTrue(new File(BundleManager.requireBundleInfo("home").pathname, "index.android.bundle").isFile());
        assertTrue(BundleManager.isBundleFileUnpack("home"));
    }

    @Test
    public void versionsCompareBySegmentAndChannelBySuffix() {
        // Segments compare as numbers, so 10 > 9 gives 1 where string order would not. A longer
        // version with an equal prefix ranks higher, and "1.2.0" loses to "1.3" at the second
        // segment.
        assertEquals(1, IndexHelper.compareVersion("1.10", "1.9"));
        assertEquals(1, IndexHelper.compareVersion("0.8.1.1", "0.8.1"));
        assertEquals(-1, IndexHelper.compareVersion("1.2.0", "1.3"));
        assertEquals(0, IndexHelper.compareVersion("2.0", "2.0"));
        // The channel comes from the suffix: "-beta" maps to debug, "-rc" to preview, and none to
        // release.
        assertEquals("debug", IndexHelper.parseEnvFromVersion("1.0.0-beta.1"));
        assertEquals("preview", IndexHelper.parseEnvFromVersion("1.0.0-rc.2"));
        assertEquals("release", IndexHelper.parseEnvFromVersion("1.0.0"));
    }

    @Test
    public void onlyABundleSignedWithTheAppsKeyPasses() throws Exception {
        // A fresh key pair is made on every run. Both the signature and the public key are base64
        // with NO_WRAP, so neither contains line breaks. Verification must fail for other bytes
        // and for a null signature.
        java.security.KeyPair keys = java.security.KeyPairGenerator.getInstance("RSA").generateKeyPair();
        byte[] zip = "bundle".getBytes("UTF-8");
        java.security.Signature signature = java.security.Signature.getInstance("SHA256withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(zip);
        String sign = android.util.Base64.encodeToString(signature.sign(), android.util.Base64.NO_WRAP);
        String publicKey = android.util.Base64.encodeToString(keys.getPublic().getEncoded(), android.util.Base64.NO_WRAP);
        assertTrue(BundleHelper.verify(zip, sign, publicKey));
        assertTrue(!BundleHelper.verify("other".getBytes("UTF-8"), sign, publicKey));
        assertTrue(!BundleHelper.verify(zip, null, publicKey));
    }
}
