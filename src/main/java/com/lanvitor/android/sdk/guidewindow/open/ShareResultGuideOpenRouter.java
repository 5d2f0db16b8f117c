/*
 * Asks the server whether to show the share guide or the mini program window, and reports the
 * share guide's outcome to the router under the caller's request code. The share flow resets the
 * shared isShowing flag, then starts a 1.5 second timer and the request side by side. The timer, a
 * successful reply and a failure each invoke the router callback with the same static map, so one
 * request code can be called back twice. GuideWindow.finish clears the flag again. The API proxy
 * is created once on first use and shared by both flows.
 */
package com.lanvitor.android.sdk.guidewindow.open;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.guidewindow.network.MyShareApi;
import com.lanvitor.android.sdk.guidewindow.network.RetrofitFactory;
import com.lanvitor.android.sdk.guidewindow.support.DisplaySupport;
import com.lanvitor.android.sdk.guidewindow.util.BuryManager;
import com.lanvitor.android.sdk.guidewindow.widget.GuideWindow;
import com.lanvitor.android.sdk.guidewindow.widget.MiniProgramWindow;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareResultGuideOpenRouter {
    private static final String KEY_IS_SHOWING = "isShowing";
    private static final String TAG = "ShareResultOpenRouter";
    private static MyShareApi sMyShareApi;
    /**
     * Holds only the isShowing key; the same map instance is passed on every callback, so a
     * receiver that keeps it sees later changes.
     */
    private static HashMap<String, Object> sShowResult = new HashMap<String, Object>();
    public static void openShareGuideWindowModule(final Context context, final int requestCode, final Boolean immediately) {
        // Reset first so that an opted-out user, a failed request or a timer that fires before the
        // reply all report false.
        setIsShowing(false);
        if (!GuideWindow.isDontRemindState()) {
            // Registered only in the share flow; GuideWindow unregisters it when the user opts
            // out.
            DisplaySupport.registerActivityLifecycleCallbacks();
            // One 1500 ms interval, so onFinish runs once and reports whatever the flag holds at
            // that moment, false if no reply has come yet.
            new CountDownTimer(1500, 1500) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    Router.invokeCallback(requestCode, sShowResult);
                }
            }.start();
            getMyShareApi().getFristShareNoWxouth().enqueue(new Callback<StandRespS<Boolean>>() {
                @Override
                public void onResponse(Call<StandRespS<Boolean>> call, Response<StandRespS<Boolean>> response) {
                    // A null result from parseResponse is taken as success; any other result
                    // leaves the flag false and sends no callback from here.
                    if (StandRespS.parseResponse(response) == null) {
                        boolean isShow = response.body().getData();
                        setIsShowing(isShow);
                        Router.invokeCallback(requestCode, sShowResult);
                        if (isShow) {
                            // Opens the window now only when immediately is non-null and true;
                            // null or false instead marks a pending display requirement on
                            // DisplaySupport.
                            if (immediately!=null&&immediately) {//即时打开
                                GuideWindow.startInstance(context);
                            } else {
                                DisplaySupport.setHasDisplayRequirement(true);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<StandRespS<Boolean>> call, Throwable t) {
                    Log.e(TAG, "onFailure: ", t);
                    Router.invokeCallback(requestCode, sShowResult);
                }
            });
        } else {
            Router.invokeCallback(requestCode, sShowResult);
        }
    }

    public static void openMiniProgramWindow(final Context context, final int requestCode, final Boolean immediately) {
        // Runs only while the mini window's own don't-remind key is unset; nothing is reported
        // back to the router, and a failed request does nothing.
        if (!MiniProgramWindow.isDontRemindState()) {
            getMyShareApi().getFristMiniappShare().enqueue(new Callback<StandRespS<Boolean>>() {
                @Override
                public void onResponse(Call<StandRespS<Boolean>> call, Response<StandRespS<Boolean>> response) {
                    if (StandRespS.parseResponse(response) == null) {
                        boolean isShow = response.body().getData();
                        if (isShow) {
                            BuryManager.bury("DIALOG-NUMBER", null);
                            MiniProgramWindow.startInstance(context);
                        }
                    }
                }

                @Override
                public void onFailure(Call<StandRespS<Boolean>> call, Throwable t) {

                }
            });
        }
    }

    private static MyShareApi getMyShareApi() {
        // Built from the cannon client for the host at the time of the first call and reused for
        // the rest of the process.
        if (sMyShareApi == null) {
            sMyShareApi = RetrofitFactory.getCannonInstance().create(MyShareApi.class);
        }
        return sMyShareApi;
    }

    /**
     * Public so GuideWindow.finish can set it back to false when the guide closes.
     */
    public static void setIsShowing(boolean checked) {
        sShowResult.put(KEY_IS_SHOWING,checked);
    }
}
