/*
 * Runs `UploaderMonster.uploadFileList` against a `MockWebServer` that stands in for both the STS
 * credential service and the OSS endpoint. The default `Himekaidou` client is pointed at it.
 * `setUp` serves credentials at `/sts_token` and empty 200 answers elsewhere. The callback writes
 * either the URL list or the failure code into the one-slot `answer`. `uploadAll` polls that slot
 * while pumping the main looper.
 */
package com.lanvitor.plugincenter.engine_lib.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvitor.android.himekaidou.Himekaidou;
import com.lanvitor.android.himekaidou.HimekaidouConfig;
import com.lanvitor.plugincenter.engine_lib.callback.IUploadCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class UploaderMonsterTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * One-element array so the anonymous callback can write to it; null means no answer yet, a
     * `List` means success, a `String` is the failure code.
     */
    private final Object[] answer = new Object[1];
    private final IUploadCallback callback = new IUploadCallback() {
        @Override
        public void onUploadSuccess(List<String> ossUrlList) {
            answer[0] = ossUrlList;
        }

        @Override
        public void onUploadFailed(String code, String msg) {
            answer[0] = code;
        }
    };

    @Before
    public void setUp() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the credential request gets a body; upload PUTs get an empty 200, which is
                // enough for them to succeed.
                if (request.getPath().endsWith("/sts_token")) {
                    return new MockResponse().setBody("{\"StatusCode\":200,\"AccessKeyId\":\"ak\",\"AccessKeySecret\":\"sk\","
                            + "\"SecurityToken\":\"t\",\"Expiration\":\"2100-01-01T00:00:00Z\"}");
                }
                return new MockResponse();
            }
        });
        server.start();
        // The endpoint is the mock server's port, so uploads stay local. The base URL is what the
        // returned file URLs start with.
        Himekaidou.setDefault(new Himekaidou(new HimekaidouConfig.Builder().setBucketName("img")
                .setStsServer(server.url("/aliyun_oss/img/sts_token").toString())
                .setEndpoint("http://127.0.0.1:" + server.getPort()).setBaseUrl("https://img.cdn.example/").build()));
    }

    @After
    public void tearDown() throws IOException {
        // Clears the shared default client so the next test cannot reuse one bound to a stopped
        // server.
        Himekaidou.setDefault(null);
        server.shutdown();
    }

    /**
     * Writes a one-byte file into the cache dir and returns its path; the same name overwrites the
     * same file.
     */
    private String file(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(1);
        }
        return f.getPath();
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, roughly 5 s, idling the main looper each time so
     * callbacks posted there run. Returns null on timeout.
     */
    private Object uploadAll(List<String> paths) throws InterruptedException {
        new UploaderMonster().uploadFileList(paths, callback);
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return answer[0];
    }

    @Test
    public void uploadsEachFileToThePluginCentreDirInOrder() throws Exception {
        @SuppressWarnings("unchecked")
        List<String> urls = (List<String>) uploadAll(Arrays.asList(file("one.png"), file("two.jpg")));

        assertEquals(2, urls.size());
        // The URL is base URL + "pluginCenter/android/" + a 36-character hex-and-dash name + the
        // source file's extension.
        assertTrue(urls.get(0), urls.get(0).matches("https://img\\.cdn\\.example/pluginCenter/android/[0-9a-f-]{36}\\.png"));
        assertTrue(urls.get(1).endsWith(".jpg"));
    }

    @Test
    public void aMissingOrFailedFileFailsTheList() throws Exception {
        // The second path does not exist, so the whole list fails with `ERROR_NOT_ALL` even though
        // the first file uploads.
        assertEquals("ERROR_NOT_ALL", uploadAll(Arrays.asList(file("one.png"), file("one.png") + ".gone")));
        // From here every request, the credential one included, answers HTTP 500.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(500);
            }
        });
        // Must be reset: `uploadAll` stops as soon as the slot is non-null and would return the
        // earlier code at once.
        answer[0] = null;
        Himekaidou.setDefault(new Himekaidou(new HimekaidouConfig.Builder().setBucketName("img")
                .setStsServer(server.url("/sts").toString()).setEndpoint(server.url("/").toString()).build()));
        assertEquals("ERROR_NOT_ALL", uploadAll(Arrays.asList(file("two.png"))));
    }
}
