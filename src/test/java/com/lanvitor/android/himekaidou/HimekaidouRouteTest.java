/*
 * Robolectric tests for the himekaidou upload route, with a MockWebServer playing the config
 * service, the STS token endpoint and the upload host. setUp points HttpUtil's client at that
 * server. Its dispatcher returns a bucket list that sends uploads back to itself, fresh numbered
 * STS credentials with a configurable lifetime, and putAnswer for everything else. upload calls
 * the route and pumps the main looper until the callback answers. next reads the server's recorded
 * requests in order, skipping those with other paths, so assertions follow the order in which the
 * route made its calls.
 */
package com.lanvitor.android.himekaidou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;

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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HimekaidouRouteTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Counts STS requests, so a test can tell a reused token from a refetched one.
     */
    private final AtomicInteger stsCalls = new AtomicInteger();
    /** Minutes that the next STS tokens live. */
    private volatile int tokenMinutes = 60;
    /** Bucket configs and clients stay cached for the process, so each test names its own buckets. */
    private static int run;
    /**
     * ++run gives each test instance its own number and docs reuses it, so the first instance gets
     * pics1 and docs1.
     */
    private final String pics = "pics" + ++run;
    private final String docs = "docs" + run;
    /**
     * The answer to every request that is neither the bucket list nor an STS call; the default is
     * a success with an ETag, and volatile lets a test swap it before uploading.
     */
    private volatile MockResponse putAnswer = new MockResponse().setHeader("ETag", "\"e1\"");

    @Before
    public void setUp() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.equals("/aliyun_oss/buckets")) {
                    // Both buckets name this server as their upload host, so uploads come back
                    // here.
                    String host = "http://127.0.0.1:" + server.getPort();
                    return new MockResponse().setBody("{\"buckets\":[{\"bucket\":\"" + pics + "\",\"uploadHost\":\"" + host
                            + "\"},{\"bucket\":\"" + docs + "\",\"uploadHost\":\"" + host + "\"}]}");
                }
                if (path.endsWith("/sts_token")) {
                    // The nth fetch returns key ak followed by n and token followed by n, so the
                    // headers reveal which fetch an upload used.
                    int n = stsCalls.incrementAndGet();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // Expiration is a UTC time tokenMinutes from now, in ISO form.
                    String expiration = format.format(new Date(System.currentTimeMillis() + tokenMinutes * 60000L));
                    return new MockResponse().setBody("{\"StatusCode\":200,\"AccessKeyId\":\"ak" + n
                            + "\",\"AccessKeySecret\":\"sk\",\"SecurityToken\":\"token" + n + "\",\"Expiration\":\"" + expiration + "\"}");
                }
                return putAnswer;
            }
        });
        server.start();
        // The config host (a fixed name in the code) is this machine's server.
        HttpUtil.client = new OkHttpClient.Builder().addInterceptor(chain -> {
            // Every request keeps its path and query but goes to this server over plain HTTP.
            HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(server.getPort()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build();
    }

    @After
    public void tearDown() throws IOException {
        // HttpUtil.client is static and would outlive the server, so a plain client is put back.
        HttpUtil.client = new OkHttpClient();
        server.shutdown();
    }

    private File file(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Every test file holds the same 11 bytes, which are checked as the PUT body.
            out.write("photo bytes".getBytes("UTF-8"));
        }
        return f;
    }

    private Map<String, Object> upload(String method, String path, String bucket) throws InterruptedException {
        // A one-slot array lets the anonymous callback hand its result out.
        final Object[] answer = new Object[1];
        IntellijCall.create("himekaidou", method).put("file", path).put("dir", "/cars/2024/")
                .put("filename", "a.jpg").put("bucketName", bucket).call(RuntimeEnvironment.getApplication(), new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        answer[0] = result;
                    }
                });
        // Up to 500 rounds of 10 ms, about five seconds; idling the main looper delivers a
        // callback posted there.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Null if the route never answered in time.
        @SuppressWarnings("unchecked")
        Map<String, Object> result = (Map<String, Object>) answer[0];
        return result;
    }

    private RecordedRequest next(String pathPrefix) throws InterruptedException {
        RecordedRequest request;
        do {
            // takeRequest blocks until the server has a request, and skipped requests are gone for
            // later calls.
            request = server.takeRequest();
        } while (!request.getPath().startsWith(pathPrefix));
        return request;
    }

    @Test
    public void uploadPutsTheFileUnderDirAndNameAndAnswersItsUrl() throws Exception {
        File f = file("car.jpg");
        Map<String, Object> result = upload("upload", f.getPath(), pics);

        assertEquals(true, result.get("success"));
        // The URL is the upload host followed by dir and filename.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/cars/2024/a.jpg", result.get("url"));
        assertEquals("/aliyun_oss/" + pics + "/sts_token", next("/aliyun_oss/" + pics).getPath());
        RecordedRequest put = next("/" + pics + "/");
        assertEquals("PUT", put.getMethod());
        // The bucket is the first path segment, followed by the object key built from dir and
        // filename.
        assertEquals("/" + pics + "/cars/2024/a.jpg", put.getPath());
        assertEquals("photo bytes", put.getBody().readUtf8());
        assertEquals("token1", put.getHeader("x-oss-security-token"));
        // The Authorization header starts with OSS and the access key of the first token.
        assertTrue(put.getHeader("Authorization").startsWith("OSS ak1:"));
    }

    @Test
    public void aTokenAboutToExpireIsFetchedAgainAndAFreshOneIsKept() throws Exception {
        File f = file("doc.pdf");
        // A one-minute token counts as about to expire, so the next upload fetches a new one.
        tokenMinutes = 1;
        assertEquals(true, upload("uploadV2", f.getPath(), docs).get("success"));
        tokenMinutes = 60;
        assertEquals(true, upload("uploadV2", f.getPath(), docs).get("success"));
        assertEquals(true, upload("uploadV2", f.getPath(), docs).get("success"));

        // Two fetches for three uploads: the second and third share the 60-minute token.
        assertEquals(2, stsCalls.get());
        // The first upload's PUT carried token1 and is skipped.
        next("/" + docs + "/");
        assertEquals("token2", next("/" + docs + "/").getHeader("x-oss-security-token"));
        assertEquals("token2", next("/" + docs + "/").getHeader("x-oss-security-token"));
    }

    @Test
    public void failuresAnswerTheCodesMessage() throws Exception {
        File f = file("bad.jpg");
        // The upload host now refuses with 403 and an OSS error body.
        putAnswer = new MockResponse().setResponseCode(403)
                .setBody("<Error><Code>AccessDenied</Code><Message>no</Message></Error>");
        Map<String, Object> denied = upload("upload", f.getPath(), pics);
        assertEquals(false, denied.get("success"));
        // The message is a fixed prefix followed by the file path.
        assertEquals("上传失败：" + f.getPath(), denied.get("msg"));

        // An unknown bucket has no config to upload with.
        assertEquals("oss config is null", upload("upload", f.getPath(), "nowhere").get("msg"));
        // A missing local file gets its own fixed message.
        assertEquals("本地文件不存在", upload("upload", f.getPath() + ".gone", pics).get("msg"));
    }
}
