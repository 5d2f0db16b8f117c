/*
 * Keeps the launcher badge count in step with a count fetched from the server, and only when
 * SystemUtils.isHuawei() returns true. setup registers an app-status listener once per process,
 * and it calls updateBadge each time the app goes to the background. updateBadge fetches the count
 * from the host stored under "border" and passes it to JPushInterface.setBadgeNumber. The two
 * static flags are shared state: inited makes repeated setup calls do nothing, and isLoading
 * blocks a second request while one is in flight.
 */
package com.lanvitor.mars.utils;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.huawei.hms.android.SystemUtils;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.eldorado.monitoring.Monitoring;
import com.lanvitor.android.sdk.network.retrofit.ResponseError;
import com.lanvitor.android.sdk.network.retrofit.StandCallback;
import com.lanvitor.android.sdk.network.retrofit.StandResp;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.mars.App;

import retrofit2.Call;
import retrofit2.http.GET;

public class AppBadgeUpdateUtil {

    /**
     * Set before the request is enqueued and cleared in both onSuccess and onFailed, so a call
     * made while a fetch is pending returns without doing anything.
     */
    private static boolean isLoading = false;
    private static boolean inited = false;

    public static void setup() {
        if (!SystemUtils.isHuawei()) {
            return;
        }
        if (inited) {
            return;
        }
        inited = true;
        // 刷新数字
        AppUtils.registerAppStatusChangedListener(AppBadgeUpdateUtil.class,
            new Utils.OnAppStatusChangedListener() {
                @Override
                public void onForeground() {
                }

                @Override
                public void onBackground() {
                    updateBadge();
                }
            });
    }

    /**
     * 刷新桌面角标数字
     */
    public static void updateBadge() {
        if (!SystemUtils.isHuawei()) {
            return;
        }
        if (isLoading) {
            return;
        }
        isLoading = true;
        String host = SCConfig.with().getHostMap().get("border");
        Api api = FCNetwork.getFCRetrofitClientImp()
                           .getFCRetrofitClient(host)
                           .create(Api.class);
        api.getDesktopRemindCount().enqueue(new StandCallback<Integer>() {
            @Override
            protected void onSuccess(Integer data) {
                isLoading = false;
                try {
                    // Any exception from setting the badge is printed and reported to Monitoring
                    // rather than thrown back into the network callback.
                    JPushInterface.setBadgeNumber(App.getInstance(), data);
                } catch (Exception e) {
                    e.printStackTrace();
                    Monitoring.captureError("AppBadgeUpdateUtil-onSuccess", e, null);
                }
            }

            @Override
            protected void onFailed(ResponseError responseError) {
                isLoading = false;
            }
        });
    }

    public interface Api {
        @GET("/messageGeneralSettingsController/getDesktopRemindCount.json")
        Call<StandResp<Integer>> getDesktopRemindCount();
    }

}
