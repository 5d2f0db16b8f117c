/*
 * Retrofit declaration of the face-verification upload endpoint, plus a factory that builds a
 * client for it. Impl.create reads the "danube-detect" host from SCConfig, appends a slash, and
 * returns a proxy from a new Retrofit instance on each call. Both methods post one multipart file
 * part to the same path, with the token and device id as query parameters; the second also sends
 * testStatus.
 */
package com.lanvitor.mars.faceid;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.network.NetworkSdk;
import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;
import com.lanvitor.mars.faceid.net.StandResp;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface DanubeDetectApi {
    @Multipart
    @POST("/detect/cyp/detectWorkOrderAction/order/faceVerify/validateResult.json")
    Call<StandResp<Map<String,Object>>> validateResult(@Part MultipartBody.Part file,
                                @Query("bizToken") String token,
                                @Query("deviceId") String deviceId);

    @Multipart
    @POST("/detect/cyp/detectWorkOrderAction/order/faceVerify/validateResult.json")
    Call<StandResp<Map<String,Object>>> validateResultTest(@Part MultipartBody.Part file,
                                                       @Query("bizToken") RequestBody token,
                                                       @Query("deviceId") RequestBody deviceId,
                                                       @Query("testStatus") RequestBody testStatus);
    
    /**
     * Nested in the interface, Impl is implicitly public and static; being abstract, it cannot be
     * instantiated and only serves to hold create.
     */
    abstract class Impl implements DanubeDetectApi{
        public static DanubeDetectApi create(){
            // The endpoint paths start with a slash, so Retrofit resolves them from the host root
            // and ignores any path in this base URL.
            String danubeUrl = SCConfig.with().getHostMap().get("danube-detect") + "/";
            BaseUrlSelector selector = new BaseUrlSelector.Builder().setCustomUrl(danubeUrl).build();
            return NetworkSdk
                .newRetrofit(selector)
                .create(DanubeDetectApi.class);
        }
    }
}
