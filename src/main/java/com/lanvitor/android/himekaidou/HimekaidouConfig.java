/*
 * Holds one OSS bucket's settings and builds its client lazily. The two factories fill a Builder
 * for a fixed bucket: its STS URL, bucket name, endpoint and public base URL. getOss creates the
 * client once. Its credential provider calls the STS server with a blocking GET whenever the SDK
 * asks for a token, and turns the JSON answer into an OSSFederationToken.
 */
package com.lanvitor.android.himekaidou;

import com.alibaba.sdk.android.oss.fork.ClientException;
import com.alibaba.sdk.android.oss.fork.OSS;
import com.alibaba.sdk.android.oss.fork.OSSClient;
import com.alibaba.sdk.android.oss.fork.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.fork.common.auth.OSSFederationToken;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * oss配置: 存储空间、上传地址、下载地址和STS服务
 */
public class HimekaidouConfig {
    /**
     * %s takes the bucket name, so each bucket has its own STS path.
     */
    private static final String STS_SERVER = "https://upload-config.example/aliyun_oss/%s/sts_token";
    private static final String ENDPOINT = "https://oss.example";
    private static final String IMG_BUCKET = "img";
    private static final String INTERNAL_BUCKET = "internal";

    private final String stsServer;
    private final String bucketName;
    private final String endpoint;
    private final String baseUrl;
    /**
     * Null until the first getOss call, and only accessed under this instance's lock.
     */
    private OSS oss;

    private HimekaidouConfig(Builder builder) {
        stsServer = builder.stsServer;
        bucketName = builder.bucketName;
        endpoint = builder.endpoint;
        baseUrl = builder.baseUrl;
    }

    /** 图片库 */
    static HimekaidouConfig getImgConfig() {
        // Each call returns a new instance whose client is not yet created, so callers that want
        // to reuse a client must keep the instance.
        return new Builder().setStsServer(String.format(STS_SERVER, IMG_BUCKET)).setBucketName(IMG_BUCKET)
                .setEndpoint(ENDPOINT).setBaseUrl("https://img.cdn.example/").build();
    }

    /** 内网存储空间 */
    static HimekaidouConfig getInternal() {
        // The base URL here comes from the bucket name, unlike the image bucket's fixed CDN base.
        return new Builder().setStsServer(String.format(STS_SERVER, INTERNAL_BUCKET)).setBucketName(INTERNAL_BUCKET)
                .setEndpoint(ENDPOINT).setBaseUrl("https://" + INTERNAL_BUCKET + ".oss.example/").build();
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The client, made on first use; it fetches STS tokens from stsServer. */
    public synchronized OSS getOss() {
        // Because the method is synchronized, concurrent first calls create only one client.
        if (oss == null) {
            oss = new OSSClient(endpoint, new OSSFederationCredentialProvider() {
                @Override
                public OSSFederationToken getFederationToken() throws ClientException {
                    try {
                        // Runs on whatever thread the SDK requests credentials from. HttpUtil.get
                        // already throws IOException for a non-2xx reply.
                        JsonObject json = new JsonParser().parse(HttpUtil.get(stsServer)).getAsJsonObject();
                        // The body carries its own StatusCode, and anything but 200 is rejected
                        // even after an HTTP success. A missing field throws an exception that is
                        // caught below.
                        if (json.get("StatusCode").getAsInt() != 200) {
                            throw new IllegalStateException("sts status " + json.get("StatusCode"));
                        }
                        // A new formatter on each call, since SimpleDateFormat is not thread-safe.
                        // The quoted Z is matched as text, so the UTC zone set next decides how
                        // the time is read.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                        format.setTimeZone(TimeZone.getTimeZone("UTC"));
                        // Argument order: access key id, secret, security token, then the expiry
                        // in epoch milliseconds.
                        return new OSSFederationToken(json.get("AccessKeyId").getAsString(),
                                json.get("AccessKeySecret").getAsString(), json.get("SecurityToken").getAsString(),
                                format.parse(json.get("Expiration").getAsString()).getTime());
                    } catch (Exception e) {
                        // Every failure, whether network, JSON or date, surfaces as the SDK's
                        // ClientException.
                        throw new ClientException("sts token failed: " + e.getMessage(), e);
                    }
                }
            });
        }
        return oss;
    }

    /**
     * Fields left unset stay null, and build performs no checks.
     */
    public static class Builder {
        private String stsServer;
        private String bucketName;
        private String endpoint;
        private String baseUrl;

        public Builder setStsServer(String stsServer) {
            this.stsServer = stsServer;
            return this;
        }

        public Builder setBucketName(String bucketName) {
            this.bucketName = bucketName;
            return this;
        }

        public Builder setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public HimekaidouConfig build() {
            return new HimekaidouConfig(this);
        }
    }
}
