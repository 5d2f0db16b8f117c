/*
 * Retrofit interface created from the cannon Retrofit. Every argument becomes a query parameter of
 * the same name, and the texts come back as a ShareWriting list.
 */
package com.lanvitor.android.sdk.pureshare.api;

import com.lanvitor.android.sdk.pureshare.model.ShareWriting;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Recommended share texts of a scene (the panel's "another one"). */
public interface IShareApi {
    /**
     * Retrofit leaves out any query parameter whose value is null, so any car field may be
     * omitted.
     */
    @GET("share/copywriting")
    Call<StandRespS<ShareWriting>> getShareCopyWriting(@Query("scene") String scene, @Query("carNum") String carNum,
                                                       @Query("carModel") String carModel, @Query("carId") String carId,
                                                       @Query("installmentParams") String installmentParams,
                                                       @Query("type") String type, @Query("appName") String appName);
}
