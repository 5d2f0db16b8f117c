/*
 * GET helper over one shared OkHttpClient, in an asynchronous form that reports through
 * HttpCallback and a blocking form that returns the body. Both read the body through body(), which
 * turns a non-2xx status into IOException and always closes the response.
 */
package com.lanvitor.android.himekaidou;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET requests to the OSS config host.
 */
final class HttpUtil {

    /**
     * One client serves all calls, so connections and threads are shared.
     */
    static OkHttpClient client = new OkHttpClient();

    interface HttpCallback {
        void onSuccess(String body);

        void onFailure(Exception e);
    }

    /** Answers on OkHttp's thread. */
    static void get(String url, Map<String, String> headers, final HttpCallback callback) {
        // onFailure covers transport errors. A non-2xx answer still reaches onResponse and fails
        // there through body().
        client.newCall(request(url, headers)).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only body() can throw IOException here; exceptions thrown from
                // callback.onSuccess are not caught.
                try {
                    callback.onSuccess(body(response));
                } catch (IOException e) {
                    callback.onFailure(e);
                }
            }
        });
    }

    static String get(String url) throws IOException {
        return body(client.newCall(request(url, null)).execute());
    }

    private static Request request(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        // Null headers means none are added. header() replaces any earlier value of the same name.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder.build();
    }

    private static String body(Response response) throws IOException {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.request().url());
            }
            // The body is read in full before the finally block closes the response.
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
