/*
 * Drives the mars_app_file download route against a local MockWebServer and checks the answers it
 * sends to a Callback. Each test queues one response and calls the route. It then uses lastAnswer
 * to wait until the newest answer is no longer in the "downloading" state. The success test checks
 * where the file is saved, its bytes and the progress reports; the failure test checks the error
 * answer given for a 404.
 */
package com.lanvitor.mars.insurance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * A copy-on-write list, so answers added while lastAnswer is reading it don't change the list
     * between its isEmpty, size and get calls.
     */
    private final List<Map<String, Object>> answers = new CopyOnWriteArrayList<>();
    private final Callback collect = new Callback() {
        @Override
        public void onResult(Map<String, Object> result) {
            answers.add(result);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port on the loopback address; server.url then
        // builds URLs with that port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 seconds), and runs queued main-looper tasks each
     * round. It stops early once the newest answer has any state other than "downloading". It
     * returns the last answer even on timeout; with no answers at all, get(-1) throws.
     */
    private Map<String, Object> lastAnswer() throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            if (!answers.isEmpty() && !"downloading".equals(answers.get(answers.size() - 1).get("state"))) {
                break;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answers.get(answers.size() - 1);
    }

    @Test
    public void reportIsDownloadedIntoTheAppsFilesWithProgress() throws Exception {
        // 200 KiB in which every byte is its index cut to 8 bits by the cast, so a reordered or
        // truncated copy fails assertArrayEquals.
        byte[] report = new byte[200 * 1024];
        for (int i = 0; i < report.length; i++) {
            report[i] = (byte) i;
        }
        server.enqueue(new MockResponse().setBody(new Buffer().write(report)));
        IntellijCall.create("mars_app_file", "download").put("url", server.url("/reports/r1.pdf").toString())
                .put("fileName", "report.pdf").put("mime", "application/pdf").put("downloadCallbackStep", 10)
                .call(app, collect);

        Map<String, Object> done = lastAnswer();
        assertEquals("finish", done.get("state"));
        File file = new File(app.getFilesDir(), "download/report.pdf");
        assertEquals(file.getAbsolutePath(), done.get("filePath"));
        assertArrayEquals(report, Files.readAllBytes(file.toPath()));
        // More than two answers means at least one progress report came between the first answer,
        // whose progress is 0, and the finish.
        assertTrue(answers.size() > 2);
        assertEquals(0, answers.get(0).get("progress"));
    }

    @Test
    public void missingReportAnswersTheError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        IntellijCall.create("mars_app_file", "download").put("url", server.url("/reports/none.pdf").toString())
                .call(app, collect);

        Map<String, Object> failed = lastAnswer();
        assertEquals("error", failed.get("state"));
        assertEquals("Client Error", failed.get("error"));
    }
}
