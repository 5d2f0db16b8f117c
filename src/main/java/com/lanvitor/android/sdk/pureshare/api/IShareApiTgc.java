/*
 * Retrofit interface for one car's share text, created from the cannon Retrofit like the other
 * panel APIs. The reply holds a single ShareCopyWrite, not a list.
 */
package com.lanvitor.android.sdk.pureshare.api;

import com.lanvitor.android.sdk.pureshare.model.ShareCopyWrite;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The share text of a car, as the "brace" app asks for it. */
public interface IShareApiTgc {
    /**
     * Every value is sent as a string, prices included, so callers format them first. Retrofit
     * drops null values from the query.
     */
    @GET("share/carShareInfo/autoAdd")
    Call<StandRespS<ShareCopyWrite>> getCarShareInfoAutoAdd(@Query("scene") String scene, @Query("appName") String appName,
                                                            @Query("source") String source, @Query("carNum") String carNum,
                                                            @Query("carModel") String carModel, @Query("carId") String carId,
                                                            @Query("installmentParams") String installmentParams,
                                                            @Query("minSalePrice") String minSalePrice,
                                                            @Query("minInstallment") String minInstallment);
}
