// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served).
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;

import java.io.File;
import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the added files one after another: onUploadStarted asks for the upload address and
 * credential (setUploadAuthAndAddress), then the file is PUT to that address with the credential
 * as Authorization header. The stored object is the address's path. Callbacks come on the main thread.
 */
public class VODUploadClientImpl implements VODUploadClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ArrayDeque<UploadFileInfo> queue = new ArrayDeque<>();
    private VODUploadCallback callback;
    private VodHttpClientConfig config = new VodHttpClientConfig.Builder().build();

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setRegion(String region) {
    }

    @Override
    public void setVodHttpClientConfig(VodHttpClientConfig config) {
        this.config = config;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        queue.add(new UploadFileInfo(filePath, vodInfo));
    }

    @Override
    public void start() {
        final UploadFileInfo info = queue.poll();
        if (info == null) {
            return;
        }
        callback.onUploadStarted(info);
        new Thread(() -> upload(info)).start();
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        info.auth = uploadAuth;
        info.address = uploadAddress;
    }

    private void upload(final UploadFileInfo info) {
        // The address must be a plain URL in this stub, whereas the SDK decodes the Base64 address
        // and credential that the VOD service returns; such an address fails here at once with
        // InvalidUploadAddress.
        HttpUrl url = info.address == null ? null : HttpUrl.parse(info.address);
        if (url == null) {
            main.post(() -> callback.onUploadFailed(info, "InvalidUploadAddress", "no upload address"));
            return;
        }
        info.object = url.encodedPath().substring(1);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(config.connectionTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.socketTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(config.socketTimeout, TimeUnit.MILLISECONDS)
                .build();
        File file = new File(info.getFilePath());
        Request.Builder request = new Request.Builder().url(url)
                .put(RequestBody.create(MediaType.parse("video/mp4"), file));
        if (info.auth != null) {
            request.header("Authorization", info.auth);
        }
        try (Response response = client.newCall(request.build()).execute()) {
            if (response.isSuccessful()) {
                main.post(() -> {
                    // Progress is reported only once, as the whole file, just before success,
                    // whereas the SDK reports it repeatedly while the file is sent.
                    callback.onUploadProgress(info, file.length(), file.length());
                    callback.onUploadSucceed(info, new VodUploadResult());
                });
            } else {
                final String code = String.valueOf(response.code());
                final String message = response.message();
                main.post(() -> callback.onUploadFailed(info, code, message));
            }
        } catch (Exception e) {
            main.post(() -> callback.onUploadFailed(info, "UploadFailed", String.valueOf(e.getMessage())));
        }
    }
}
