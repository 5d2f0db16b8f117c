/*
 * Retrofit calls that each ask the server one yes-or-no question. A Call must be executed or
 * enqueued, and the answer arrives wrapped in StandRespS.
 */
package com.lanvitor.android.sdk.guidewindow.network;

import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The share-guide questions to the cannon server: whether to show the guide window after a share, and whether
 * to show the mini-program window after a mini-program share.
 */
public interface MyShareApi {
    @GET("share/getFristShareNoWxouth")
    Call<StandRespS<Boolean>> getFristShareNoWxouth();

    @GET("share/getFristMiniappShare")
    Call<StandRespS<Boolean>> getFristMiniappShare();
}
