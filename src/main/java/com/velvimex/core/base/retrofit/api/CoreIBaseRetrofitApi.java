/*
 * Declares generic Retrofit calls that take the target path and parameters at call time, so one
 * service covers every endpoint. Most return the raw body as a Flowable for the caller to parse;
 * one returns a Call.
 */
package com.velvimex.core.base.retrofit.api;

import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The one generic service of CoreRetrofitClient: each call names its path relative to the base URL.
 */
public interface CoreIBaseRetrofitApi {

    /**
     * Each map entry becomes a URL query parameter.
     */
    @GET
    Flowable<ResponseBody> executeGet(@Url String url, @QueryMap Map<String, String> maps);

    /**
     * FormUrlEncoded sends the map as form fields in the request body rather than in the URL.
     */
    @FormUrlEncoded
    @POST
    Flowable<ResponseBody> executePost(@Url String url, @FieldMap Map<String, String> maps);

    /**
     * The body goes out as given, with the content type of the RequestBody.
     */
    @POST
    Flowable<ResponseBody> executeJsonPost(@Url String url, @Body RequestBody body);

    @PUT
    Flowable<ResponseBody> executePut(@Url String url, @QueryMap Map<String, String> maps);

    @DELETE
    Flowable<ResponseBody> executeDelete(@Url String url, @QueryMap Map<String, String> maps);

    /**
     * Each PartMap key names a multipart part; the query map still goes into the URL.
     */
    @Multipart
    @POST
    Flowable<ResponseBody> uploadFiles(@Url String url, @QueryMap Map<String, String> maps, @PartMap Map<String, RequestBody> parts);

    /**
     * Streaming hands over the body without reading it whole into memory, so the caller must read
     * and close the stream itself.
     */
    @Streaming
    @GET
    Flowable<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * Returns a Call, which the caller runs with execute or enqueue, instead of a Flowable.
     */
    @GET
    Call<Object> executeRetrofitGet(@Url String url, @QueryMap Map<String, String> maps);
}
