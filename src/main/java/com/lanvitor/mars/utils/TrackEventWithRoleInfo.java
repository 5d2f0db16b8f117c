/*
 * Sends statistics events with the user's role code and name attached, fetching the role from the
 * account service and caching it in static fields for later calls.
 */
package com.lanvitor.mars.utils;

import android.text.TextUtils;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.network.NetworkSdk;
import com.lanvitor.android.sdk.network.retrofit.ResponseError;
import com.lanvitor.android.sdk.network.retrofit.StandCallback;
import com.lanvitor.android.sdk.network.retrofit.StandResp;
import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 统一对于有useraction场景的漏斗埋点，比如点 ,曝光等，添加角色等信息
 */
public class TrackEventWithRoleInfo {
    /**
     * Stays empty until a successful fetch returns a non-null body; an empty roleCode is what
     * makes onEvent request the info again.
     */
    private static String roleCode = "";
    private static String roleName = "";

    /**
     * The caller's map, if given, is modified in place to carry the role keys; a null map is
     * replaced by a new one.
     */
    private static void buryWithRole(String event, final Map<String, String> params) {
        Map<String, String> paramsM = params;
        if (paramsM == null)
            paramsM = new HashMap<String, String>();
        paramsM.put("roleCode", roleCode);
        paramsM.put("roleName", roleName);
        MobStat.onEvent(event, paramsM);
    }

    public static void onEvent(String event) {
        onEvent(event, null);
    }

    /**
     * While roleCode is empty, each call starts its own request, and the event is sent only from
     * the callback, after success or failure; on failure it goes out with the empty role values.
     */
    public static void onEvent(String event, final Map<String, String> params) {
        if (!TextUtils.isEmpty(roleCode)) { //已经获取过用户信息，则不需要再获取了
            buryWithRole(event, params);
            return;
        }

        //获取用户角色信息
        NetworkSdk.newRetrofit(
                new BaseUrlSelector.Builder()
                        .setCustomUrl(SCConfig.with().getHostMap().get("border") + "/")
                        .build()
        ).create(Api.class).getUserInfo().enqueue(new StandCallback<UserInfoDao>() {
            @Override
            protected void onSuccess(UserInfoDao ret) {
                if (ret != null) {
                    roleCode = ret.roleCode;
                    roleName = ret.roleName;
                }
                buryWithRole(event, params);
            }

            @Override
            protected void onFailed(ResponseError error) {
                buryWithRole(event, params);
            }
        });
    }

    private interface Api {
        @GET("/account/info.json")
        Call<StandResp<UserInfoDao>> getUserInfo();
    }

    private static class UserInfoDao implements Serializable {
        public String roleName;
        public String roleCode;
    }

}
