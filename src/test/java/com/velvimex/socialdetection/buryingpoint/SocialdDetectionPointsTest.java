package com.velvimex.socialdetection.buryingpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class SocialdDetectionPointsTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
        SocialdDetectionPoints.reportHost = server.url("/").toString();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void uploadsTheEventAsZippedLogLine() throws Exception {
        server.enqueue(new MockResponse());
        SocialdDetectionPoints.uploadLogWithTypeId(RuntimeEnvironment.getApplication(), "CHECK_MODIFY",
                Collections.singletonMap("carId", "7"));

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/appzip/report", request.getPath());
        Buffer body = request.getBody();
        byte[] bytes = body.readByteArray();
        String text = new String(bytes, "ISO-8859-1");
        assertTrue(text.contains("name=\"logType\"\r\nContent-Length: 5\r\n\r\n10010"));
        int zipStart = text.indexOf("PK\u0003\u0004");
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes, zipStart, bytes.length - zipStart));
        zip.getNextEntry();
        String line = new String(readAll(zip), "UTF-8");
        assertTrue(line.contains("typeId\u0001eventType\u0001attributes\u0002"));
        assertTrue(line.contains("CHECK_MODIFY\u0001CLICK\u0001{\"carId\":\"7\"}\u0002"));
    }

    private static byte[] readAll(ZipInputStream in) throws Exception {
        Buffer buffer = new Buffer();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.readByteArray();
    }
}
