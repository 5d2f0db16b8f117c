/*
 * Retrofit interface for the circle-select server; the paths are relative to the Retrofit base
 * URL. initCheck validates a platform, pid and code through query parameters. The show calls fetch
 * PageInfo or ElementInfo statistics, and the create calls save an event and ignore the reply
 * data. Each method returns a Call for the caller to execute or enqueue, and the reply is then
 * checked with BaseResponse.isSuccess.
 */
package com.lanvitor.android.sdk.alltrack.lib.circle.network;

import com.lanvitor.android.sdk.alltrack.lib.circle.network.entity.CreateElementBody;
import com.lanvitor.android.sdk.alltrack.lib.circle.network.entity.CreatePageBody;
import com.lanvitor.android.sdk.alltrack.lib.circle.network.entity.ElementInfo;
import com.lanvitor.android.sdk.alltrack.lib.circle.network.entity.PageInfo;
import com.lanvitor.android.sdk.alltrack.lib.circle.network.entity.ShowElementBody;
import com.lanvitor.android.sdk.alltrack.lib.circle.network.entity.ShowPageBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Circle-select server: checks the code, shows and saves page and element events.
 */
public interface CallService {

    /**
     * Retrofit leaves a query parameter out of the URL when its value is null.
     */
    @GET("circle/init/check")
    Call<BaseResponse<Object>> initCheck(@Query("platform") String platform, @Query("pid") String pid, @Query("code") String code);

    @POST("circle/page/show")
    Call<BaseResponse<PageInfo>> showPage(@Body ShowPageBody body);

    @POST("circle/page/create")
    Call<BaseResponse<Object>> createPage(@Body CreatePageBody body);

    @POST("circle/element/show")
    Call<BaseResponse<ElementInfo>> showElement(@Body ShowElementBody body);

    @POST("circle/element/create")
    Call<BaseResponse<Object>> createElement(@Body CreateElementBody body);
}
