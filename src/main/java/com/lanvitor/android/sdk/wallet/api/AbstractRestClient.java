/*
 * Posts form-encoded requests through one shared OkHttp client with the signed-in account's token
 * as a header, parses the JSON answer and hands it to a ResponseCallBack on the main thread.
 * Subclasses supply only the base URL. The OkHttp callback turns transport errors, HTTP errors,
 * failed answers and parse errors into onFailure, and deliver moves every outcome onto the main
 * looper.
 */
package com.lanvitor.android.sdk.wallet.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.wallet.api.model.JsonConvertable;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Form posts to the wallet's REST server. Answers are {"success": .., "message": .., "data": {..}};
 * the callback runs on the main thread with the data read by the given parser.
 */
public abstract class AbstractRestClient {

    /**
     * onFailure's response is null for transport and parse errors and set for HTTP errors and
     * failed answers.
     */
    public interface ResponseCallBack {
        void onSuccess(Response response);

        void onFailure(Response response, Throwable throwable);
    }

    /**
     * Shared by all subclasses: 5 seconds to connect and 15 seconds to read.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    /**
     * Posts callbacks to the main thread, whichever OkHttp thread received the answer.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected abstract String getBaseUrl();

    protected void post(final Context context, String path, Map<String, String> params,
                        final JsonConvertable<?> parser, final ResponseCallBack callBack) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values are left out of the form, so an optional parameter passed as null is not
            // sent at all.
            if (e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        // A null token is sent as an empty header value, since OkHttp does not accept a null
        // header value.
        String token = Sdk.getLazyPattern().getAccountInfo().getToken();
        Request request = new Request.Builder().url(getBaseUrl() + path).post(form.build())
                .header("Lanvitor-Security-Token", token == null ? "" : token).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                deliver(callBack, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response httpResponse) {
                try {
                    // The body is read before the status check so an error can carry it: a 500
                    // answer with body "oops" gives the message "500 oops".
                    String body = httpResponse.body().string();
                    if (!httpResponse.isSuccessful()) {
                        deliver(callBack, new Response(false, httpResponse.code() + " " + body, null, null),
                                new IOException("HTTP " + httpResponse.code()));
                        return;
                    }
                    JSONObject json = new JSONObject(body);
                    JSONObject data = json.optJSONObject("data");
                    boolean success = json.optBoolean("success");
                    // The parser runs only for a successful answer that has a data object; in
                    // every other case the model is null.
                    Object model = success && parser != null && data != null ? parser.fromJson(context, data) : null;
                    Response response = new Response(success, json.optString("message"), data, model);
                    // A false or missing success flag becomes an IOException with the server's
                    // message, while the response keeps its data, so onFailure can still read
                    // fields such as an error count.
                    deliver(callBack, response, success ? null : new IOException(response.getMessage()));
                } catch (Exception e) {
                    // Malformed JSON and exceptions thrown by the parser end here, with no
                    // response.
                    deliver(callBack, null, e);
                }
            }
        });
    }

    private static void deliver(final ResponseCallBack callBack, final Response response, final Throwable error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // A null error means success, and in that case deliver is always given a response.
                if (error == null) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onFailure(response, error);
                }
            }
        });
    }
}
