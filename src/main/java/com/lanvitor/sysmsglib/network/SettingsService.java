/*
 * Declares the calls for reading and saving a user's message subscriptions.
 */
package com.lanvitor.sysmsglib.network;

import com.lanvitor.sysmsglib.entity.SubscribeSettingsEntity;

import retrofit2.Call;
import retrofit2.ext.bean.StdResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SettingsService {

    /**
     * The path starts with a slash, so Retrofit resolves it against the root of the host and drops
     * any path in the base URL.
     */
    @GET("/msgCenter/subscribeSettings.json")
    Call<StdResponse<SubscribeSettingsEntity>> getMessageSubscribeSettings(@Query("userId") String userId,
                                                                         @Query("productId") String productId);

    /**
     * Sent as a form body. The boolean is written as "true" or "false", and the reply has no data,
     * which VOID_DATA skips.
     */
    @FormUrlEncoded
    @POST("/msgCenter/saveSubscribeSetting.json")
    Call<StdResponse<Void>> saveMessageSubscribeSetting(@Field("userId") String userId, @Field("productId") String productId,
                                                       @Field("code") String code, @Field("subscribed") boolean subscribed);
}
