/*
 * Fetches the current time from an HTTP or HTTPS server so it can serve as a ClockSyncServer.
 * Subclasses may supply query parameters, headers and a body, and they must turn the response into
 * milliseconds. currentTimeMillis builds the URL and opens a configured connection. It then writes
 * the UTF-8 body, copies the response into memory and hands the status code and decoded text to
 * parseResponseBody. Any Exception along this path is printed and turned into null, so a caller
 * sees null as a failed attempt.
 */
package com.lanvitor.android.sdk.clocksync;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

@NBSInstrumented
public abstract class HttpClockSyncServer implements ClockSyncServer {

    /**
     * HTTP verb, passed to setRequestMethod on every new connection.
     */
    private final String method;
    private final String baseUrl;

    public HttpClockSyncServer(String method, String baseUrl) {
        this.method = method;
        this.baseUrl = baseUrl;
    }

    /**
     * Optional hooks, called again on every currentTimeMillis attempt. Returning null means no
     * query parameters, no extra headers or no request body.
     */
    protected Map<String, Object> requestQuery() {
        return null;
    }

    protected Map<String, String> requestHeader() {
        return null;
    }

    protected String requestBody() {
        return null;
    }

    /**
     * Also called for error statuses, where responseContent is usually empty because the body read
     * failed and was skipped. Returning null or throwing marks the attempt as failed.
     */
    protected abstract Long parseResponseBody(int responseCode, String responseContent) throws Exception;

    @Override
    public final Long currentTimeMillis() {
        try {
            final HttpURLConnection connection = openHttpUrlConnection(method, urlAppendQueries(baseUrl, requestQuery()));
            // Starting capacity only; the buffer grows for longer responses.
            final ByteArrayOutputStream os = new ByteArrayOutputStream(330);
            final String requestBody = requestBody();
            // With a null body, connectToServerWriteAndRead skips the write step entirely.
            final InputStream is = null == requestBody ? null : new ByteArrayInputStream(requestBody.getBytes("utf-8"));
            // Raw cast lets the String-valued header map pass where Map<String, Object> is
            // expected; values are read back through toString.
            final int responseCode = connectToServerWriteAndRead(connection, (Map) requestHeader(), is, os);
            final String responseContent = os.toString("utf-8");
            return parseResponseBody(responseCode, responseContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String urlAppendQueries(String url, Map<String, Object> queries) {
        String urlEncodedQueries;
        try {
            urlEncodedQueries = formUrlEncoded(queries);
        } catch (UnsupportedEncodingException wrapped) {
            throw new RuntimeException(wrapped);
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + urlEncodedQueries;
    }

    /**
     * Values are URL-encoded as UTF-8 but keys are not. A Collection expands into repeated key[]=
     * pairs, and null items and null values are dropped. For example {ids=[1,2], q="a b"} gives
     * "ids[]=1&ids[]=2&q=a+b", in the map's iteration order.
     */
    private static String formUrlEncoded(Map<String, Object> queries) throws UnsupportedEncodingException {
        if (queries == null || queries.size() == 0)
            return "";
        StringBuilder builder = new StringBuilder(queries.size() * 33);
        for (Map.Entry<String, Object> entry : queries.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Collection) {
                for (Object itemValue : (Collection) value) {
                    if (null == itemValue)
                        continue;
                    // The builder is empty only before the first pair, so '&' appears only between
                    // pairs.
                    if (builder.length() > 0)
                        builder.append('&');
                    builder.append(entry.getKey()).append("[]=").append(URLEncoder.encode(itemValue.toString(), "UTF-8"));
                }
            } else if (value != null) {
                if (builder.length() > 0)
                    builder.append('&');
                builder.append(entry.getKey()).append('=').append(URLEncoder.encode(value.toString(), "UTF-8"));
            }
        }
        return builder.toString();
    }

    private static HttpURLConnection openHttpUrlConnection(String method, String url) throws IOException {
        // A URL that does not yield an HttpURLConnection fails this cast with ClassCastException,
        // which currentTimeMillis catches like any other failure.
        final HttpURLConnection connection = (HttpURLConnection) NBSInstrumentation.openConnection(new URL(url).openConnection());
        connection.setRequestMethod(method);
        // Five-second connect and read limits bound how long one sync attempt can block.
        connection.setConnectTimeout(5 * 1000);
        connection.setReadTimeout(5 * 1000);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty("Connection", "Keep-Alive");
        // https 请求的话需要设置 tls 协议
        if (connection instanceof HttpsURLConnection)
            ((HttpsURLConnection) connection).setSSLSocketFactory(tlsSocketFactory(systemDefaultX509TrustManager()));
        return connection;
    }

    /**
     * Builds a new platform-default X509 trust manager for every HTTPS connection. It throws
     * IllegalStateException unless the factory returns exactly one X509TrustManager.
     */
    private static X509TrustManager systemDefaultX509TrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            // AssertionError is an Error, not an Exception, so it escapes the catch in
            // currentTimeMillis and reaches the calling thread.
            throw new AssertionError(); // The system has no TLS. Just give up.
        }
    }

    /**
     * TLS context with no client keys, the given trust manager and default randomness.
     */
    private static SSLSocketFactory tlsSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] { trustManager }, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The order matters: headers, then connect, then body write, then status, then response copy.
     * Headers must be set before connect, and each header value must be non-null because toString
     * is called on it.
     */
    private static int connectToServerWriteAndRead(HttpURLConnection connection, Map<String, Object> header, InputStream requestBodySource, OutputStream responseBodyDest) throws IOException {
        InputStream responseInputStream = null;
        OutputStream requestOutputStream = null;
        try {
            // 设置请求头
            if (null != header)
                for (Map.Entry<String, Object> entry : header.entrySet())
                    connection.setRequestProperty(entry.getKey(), entry.getValue().toString());
            connection.connect();
            if (null != requestBodySource) {
                requestOutputStream = connection.getOutputStream();
                copy(requestBodySource, requestOutputStream);
                closeQuietly(requestBodySource);
                // The source is already closed here, so nulling it stops the finally block from
                // closing it a second time.
                requestBodySource = null;
            }
            final int responseCode = connection.getResponseCode();
            // getInputStream throws IOException for error statuses. Swallowing it keeps the status
            // code and leaves the response buffer empty.
            try {
                responseInputStream = connection.getInputStream();
                if (null != responseInputStream && null != responseBodyDest) // 可能会出现 connection.getInputStream() 返回 null 的情况
                    copy(responseInputStream, responseBodyDest);
            } catch (IOException e) {
            }
            return responseCode;
        } finally {
            // Closes both caller-supplied streams too. Closing a ByteArrayOutputStream has no
            // effect, so currentTimeMillis can still read it afterwards.
            closeQuietly(requestOutputStream);
            closeQuietly(responseInputStream);
            closeQuietly(requestBodySource);
            closeQuietly(responseBodyDest);
        }
    }

    /**
     * For streams this Closeable overload is chosen over the AutoCloseable one, because Closeable
     * is the more specific type.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (null != closeable)
                closeable.close();
        } catch (IOException ignore) {
            ;
        }
    }

    private static void closeQuietly(AutoCloseable closeable) {
        try {
            if (null != closeable)
                closeable.close();
        } catch (Exception ignore) {
            ;
        }
    }

    /**
     * Copies in 4096-byte chunks until end of stream and flushes, but leaves both streams open.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int length;
        while (-1 != (length = in.read(buffer)))
            out.write(buffer, 0, length);
        out.flush();
    }

}
