/*
 * Turns on the SDK's element-selection mode. A deep link whose host is "circlemode" carries an
 * encoded "code" and a "pid"; handleSchemeUrl decodes the code and passes both to
 * enableSelectMode. enableSelectMode stores them in static fields and asks the server, via
 * CallService.initCheck, whether the mode may start. The floating window is shown only after a
 * successful answer, and its click handler opens the selection view at the button's center.
 * getSelectModeCode and getPid return the stored values.
 */
package com.lanvitor.android.sdk.alltrack.lib.circle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bonree.sdk.agent.engine.external.MethodInfo;
import com.bonree.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SALog;
import com.lanvitor.android.sdk.alltrack.lib.SccAllTrackDataAPI;
import com.lanvitor.android.sdk.alltrack.lib.circle.network.BaseResponse;
import com.lanvitor.android.sdk.alltrack.lib.circle.network.CallService;
import com.lanvitor.android.sdk.alltrack.lib.circle.view.FloatBuilder;
import com.lanvitor.android.sdk.alltrack.lib.circle.view.FloatWindow;
import com.lanvitor.android.sdk.alltrack.lib.util.DecryptUtil;
import com.lanvitor.android.sdk.dataupload2.upload.UploadManager;
import com.lanvitor.android.sdk.dataupload2.upload.network.NetworkSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * assemb: com.lanvitor.android.sdk.alltrack.lib.circle.
 * file: SccCircle.class.
 * description: 该类用于实现圈选功能
 */
public final class SccCircle {

    public static String mSelectModeCode;
    private static String mPid;

    /**
     * 处理Scheme逻辑
     *  - 打开圈选模式
     */
    public static void handleSchemeUrl(Activity activity, Intent intent) {
        try {
            // A null activity or intent is handled as an intent with no data, so nothing happens.
            Uri data = activity == null || intent == null ? null : intent.getData();
            if(data != null) {
                SALog.d("AllTrack","handleSchemeUrl() | " + data);
                // The parameters are read before the host check but are used only when the host
                // matches.
                String selectModeCode = data.getQueryParameter("code");
                String pid = data.getQueryParameter("pid");
                if("circlemode".equals(data.getHost())) {
                    enableSelectMode(true, DecryptUtil.decodeDIY(selectModeCode), pid);
                    // Clearing the data means a later call with the same intent finds no data and
                    // does nothing.
                    intent.setData(null);
                }
            }
        } catch (Exception e) {
            SALog.printStackTrace(e);
        }
    }

    public static void enableSelectMode(final boolean isEnable, String selectModeCode, String pid) {
        // Both values are stored before the server check, so the getters return them even if the
        // check fails.
        mSelectModeCode = selectModeCode;
        mPid = pid;
        final String platform = UploadManager.mPlatform;
        CallService callServer = NetworkSdk.getService(CallService.class);
        Call<BaseResponse<Object>> call = callServer.initCheck(platform, pid, selectModeCode);
        Callback<BaseResponse<Object>> callback = new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                // The window is shown only when BaseResponse.isSuccess accepts the response;
                // transport failures are reported as a toast in onFailure.
                if(BaseResponse.isSuccess(SccAllTrackDataAPI.getApplicationContext(), response)) {
                    SccCircle.showSelectView(isEnable);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                BaseResponse.toastFailure(SccAllTrackDataAPI.getApplicationContext(), t);
            }
        };
        // The request runs asynchronously, and one of the two callbacks above handles the result.
        if(!(call instanceof Call)){
            call.enqueue(callback);
        }else{
            Call<BaseResponse<Object>> tempCall = (Call<BaseResponse<Object>>) call;
            Retrofit2Instrumentation.enqueue(tempCall, callback);
        }
    }

    public static void showSelectView(boolean isEnable) {
        final FloatWindow mFloatWindow = FloatBuilder.getInstance().getFloatWindow(SccAllTrackDataAPI.getApplicationContext());
        // If the builder yields no window, nothing is shown and no listener is set.
        if(mFloatWindow != null) {
            mFloatWindow.setOnFloatViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, SccCircle.class);
                    // Debounce: a tap within 1000 ms of the last accepted tap is dropped without
                    // updating time. With a tap accepted at 5000, a tap at 5600 is ignored and a
                    // tap at 6200 is accepted. The first tap always passes because time starts at
                    // 0.
                    if(time > 0 && System.currentTimeMillis() - time < 1000) {
                        MethodInfo.onClickEventEnd();
                        return;
                    }
                    time = System.currentTimeMillis();

                    //目前位置
                    int[] position = new int[2];
                    v.getLocationOnScreen(position);

                    //更新位置信息
                    position[0] += v.getMeasuredWidth() / 2;
                    position[1] += v.getMeasuredHeight() / 2;

                    SelectModeHelper.showViewSelect(v.getContext(), mFloatWindow, position[0], position[1]);
                    MethodInfo.onClickEventEnd();
                }
            });
            mFloatWindow.show();
        }
    }
    /**
     * Time of the last accepted tap, shared by every listener this class creates; 0 means no tap
     * yet.
     */
    static long time = 0;

    public static String getSelectModeCode() {
        return mSelectModeCode;
    }

    public static String getPid() {
        return mPid;
    }
}
