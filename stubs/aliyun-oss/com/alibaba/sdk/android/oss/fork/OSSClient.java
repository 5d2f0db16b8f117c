// Stand-in for the repackaged Aliyun OSS Android SDK (com.alibaba.sdk.android.oss.fork, not served).
package com.alibaba.sdk.android.oss.fork;

import android.util.Base64;

import com.alibaba.sdk.android.oss.fork.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.fork.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.fork.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.fork.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.fork.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.fork.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.fork.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads objects with OSS's PUT Object call, signed with the STS token of the provider (header
 * signature: HMAC-SHA1 over verb, type, date, x-oss headers and /bucket/key). The bucket is a
 * subdomain of the endpoint, or the first path segment when the endpoint is an IP address.
 */
public class OSSClient implements OSS {
    /** A token that expires within this time is fetched again before use. */
    private static final long EXPIRY_MARGIN_MS = 5 * 60 * 1000;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Pattern IP = Pattern.compile("[0-9.]+|\\[.*\\]|localhost");

    private final HttpUrl endpoint;
    private final OSSFederationCredentialProvider credentialProvider;
    private OSSFederationToken token;

    public OSSClient(String endpoint, OSSFederationCredentialProvider credentialProvider) {
        this.endpoint = HttpUrl.get(endpoint);
        this.credentialProvider = credentialProvider;
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
                                                        final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        return new OSSAsyncTask<>(EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    PutObjectResult result = putObject(request);
                    callback.onSuccess(request, result);
                } catch (ClientException e) {
                    callback.onFailure(request, e, null);
                } catch (ServiceException e) {
                    callback.onFailure(request, null, e);
                }
            }
        }));
    }

    private synchronized OSSFederationToken validToken() throws ClientException {
        if (token == null || token.getExpiration() - System.currentTimeMillis() < EXPIRY_MARGIN_MS) {
            token = credentialProvider.getFederationToken();
        }
        return token;
    }

    private PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        OSSFederationToken credentials = validToken();
        String bucket = request.getBucketName();
        String key = request.getObjectKey();
        HttpUrl.Builder url = endpoint.newBuilder();
        if (IP.matcher(endpoint.host()).matches()) {
            url.addPathSegment(bucket);
        } else {
            url.host(bucket + "." + endpoint.host());
        }
        url.addPathSegments(key);
        // Always octet-stream, whereas the Aliyun SDK derives the content type from the object key
        // or file name.
        String contentType = "application/octet-stream";
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String toSign = "PUT\n\n" + contentType + "\n" + date + "\nx-oss-security-token:"
                + credentials.getSecurityToken() + "\n/" + bucket + "/" + key;
        Request.Builder http = new Request.Builder().url(url.build())
                .header("Date", date)
                .header("x-oss-security-token", credentials.getSecurityToken())
                .header("Authorization", "OSS " + credentials.getAccessKeyId() + ":" + sign(credentials.getAccessKeySecret(), toSign))
                .put(body(request, MediaType.get(contentType)));
        for (Map.Entry<String, String> header : request.getMetadata().getHeaders().entrySet()) {
            http.header(header.getKey(), header.getValue());
        }
        // One attempt only; the Aliyun SDK retries failed requests before reporting a failure.
        try (Response response = HTTP.newCall(http.build()).execute()) {
            if (response.isSuccessful()) {
                return new PutObjectResult(response.code(), response.header("ETag"));
            }
            String xml = response.body() == null ? "" : response.body().string();
            throw new ServiceException(response.code(), tag(xml, "Code"), tag(xml, "Message"));
        } catch (IOException e) {
            throw new ClientException("upload failed: " + e.getMessage(), e);
        }
    }

    private static RequestBody body(final PutObjectRequest request, final MediaType type) {
        final byte[] data = request.getUploadData();
        final File file = data == null ? new File(request.getUploadFilePath()) : null;
        final long total = data == null ? file.length() : data.length;
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public long contentLength() {
                return total;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
                try (Source source = data == null ? Okio.source(file) : Okio.source(new java.io.ByteArrayInputStream(data))) {
                    long sent = 0;
                    long read;
                    while ((read = source.read(sink.buffer(), 8192)) != -1) {
                        sink.flush();
                        sent += read;
                        if (progress != null) {
                            progress.onProgress(request, sent, total);
                        }
                    }
                }
            }
        };
    }

    private static String sign(String secret, String text) throws ClientException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new ClientException("sign failed", e);
        }
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : "";
    }
}
