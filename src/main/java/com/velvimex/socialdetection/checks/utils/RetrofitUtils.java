/*
 * Sends multipart uploads through a Retrofit interface that is built for each call on the stored
 * base address, with an interceptor adding the common headers. upLoadImage builds a form from the
 * parameters and one file part and hands it to uploadFile. uploadFile enqueues the upload and
 * returns a fresh RetrofitUtils whose listener receives the outcome. upLoadImageCall skips that
 * step and enqueues with the caller's own Callback.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreBaseInterceptor;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.businesscomponents.api.HttpParams;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Photo uploads of the inspection screens, to the inspection service with its headers. An upload
 * returns its own request, whose HttpListener (set right after the call) gets the answer on the
 * main thread; upLoadImageCall answers a Retrofit Callback instead.
 */
public class RetrofitUtils {
    /**
     * This shared instance is only an entry point. Uploads never read its httpListener; each one
     * reads the listener of the object uploadFile returns.
     */
    private static final RetrofitUtils INSTANCE = new RetrofitUtils();
    /**
     * Read when the answer arrives, not when the call starts. Retrofit on Android posts callbacks
     * to the main thread, so a listener set on the main thread right after the upload call is in
     * time.
     */
    private HttpListener httpListener;

    public static RetrofitUtils getInstance() {
        return INSTANCE;
    }

    public interface HttpListener {
        void onSuccess(String json);

        void onError(String error);
    }

    interface UploadApi {
        @POST
        Call<ResponseBody> upload(@Url String url, @Body RequestBody body);
    }

    public void setHttpListener(HttpListener httpListener) {
        this.httpListener = httpListener;
    }

    private static UploadApi api() {
        Context context = CypAppUtils.getContext();
        HttpParams httpParams = new HttpParams();
        // Uses the stored base address, or initDomain when none is saved. It is read on every
        // upload, so a changed address applies to the next upload. Retrofit rejects a base URL
        // that does not end in "/".
        String baseUrl = SharedPrefersUtils.getValue(context, RetrofitClinetImpl.KEY_BASE_URL, httpParams.initDomain());
        // The headers from initHttpHeader are read here and added to this upload by the
        // interceptor.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CoreBaseInterceptor(httpParams.initHttpHeader())).build();
        // No converter is added, so the interface can only take RequestBody and return
        // ResponseBody.
        return new Retrofit.Builder().baseUrl(baseUrl).client(client).build().create(UploadApi.class);
    }

    /**
     * Posts the parameters and the file as one multipart form.
     */
    public RetrofitUtils upLoadImage(String url, Map<String, String> params, MultipartBody.Part file) {
        return uploadFile(url, form(params, file));
    }

    public void upLoadImageCall(String url, Map<String, String> params, MultipartBody.Part file, Callback<ResponseBody> callback) {
        // The caller's callback gets the raw Retrofit answer, unsuccessful HTTP codes included,
        // and has to check them itself.
        api().upload(url, form(params, file)).enqueue(callback);
    }

    /**
     * Posts a ready multipart body.
     */
    public RetrofitUtils uploadFile(String url, RequestBody body) {
        // A new object per upload, so two uploads in flight keep separate listeners.
        final RetrofitUtils request = new RetrofitUtils();
        api().upload(url, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                HttpListener listener = request.httpListener;
                // An answer that arrives with no listener set is dropped.
                if (listener == null) {
                    return;
                }
                try {
                    // Only a 2xx response with a body counts as success; a 500, for example,
                    // reports "HTTP 500".
                    if (response.isSuccessful() && response.body() != null) {
                        // string() reads the whole body; a read error falls through to the catch
                        // and is reported as onError.
                        listener.onSuccess(response.body().string());
                    } else {
                        listener.onError("HTTP " + response.code());
                    }
                } catch (Exception e) {
                    // String.valueOf turns a null message into "null" instead of throwing.
                    listener.onError(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures, such as no network or a timeout, report the throwable's
                // message.
                if (request.httpListener != null) {
                    request.httpListener.onError(String.valueOf(t.getMessage()));
                }
            }
        });
        return request;
    }

    private static MultipartBody form(Map<String, String> params, MultipartBody.Part file) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Null params give a form that holds only the file, and entries with null values are left
        // out of the form.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        // The file part always comes last, after all the text fields.
        return builder.addPart(file).build();
    }
}
