/*
 * Gates navigation to a router URL behind the user's payment password. checkPassword decodes the
 * URL and moves to the UI thread, where the private overload asks the server whether a password
 * exists. If one exists, the password input is shown; otherwise the set-password flow runs first
 * and then the input. A successful verification starts the URL through Router.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class CheckPayPassword {
    private static final String KEY_TO_URL = "toUrl";

    /**
     * Returns silently when the context is not an Activity. The URL is decoded once as UTF-8; if
     * decoding throws, the raw value is kept.
     */
    public static void checkPassword(Context context, String toUrl) {
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        try {
            toUrl = URLDecoder.decode(toUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (TextUtils.isEmpty(toUrl)) {
            }
        }
        // Copied into a final local because toUrl was reassigned and the anonymous Runnable can
        // capture only effectively final variables.
        final String finalToUrl = toUrl;
        activity.runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                checkPassword(activity, finalToUrl, true);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * remote true asks the server first; false goes straight to the input. The content view
     * anchors the password popups, so a missing window, a finishing activity or a missing content
     * view ends the check quietly.
     */
    private static void checkPassword(final Activity activity, final String toUrl, boolean remote) {
        final Window window = activity.getWindow();
        if (window == null || activity.isFinishing()) {
            /*页面被销毁了*/
            return;
        }
        View view = window.getDecorView().findViewById(android.R.id.content);
        if (view == null) {
            return;
        }
        if (remote) {
            MobilePayResClient.getInstance().hasPassword(new AbstractRestClient.ResponseCallBack() {
                @Override
                public void onFailure(Response response, Throwable throwable) {
                    // On failure the check only shows a toast; no password UI appears.
                    NetworkToastUtil.showResponseMessage(response, throwable, "网络异常");
                }

                @Override
                public void onSuccess(Response response) {
                    JSONObject jo = (JSONObject) response.getData();
                    // A true r_code means a password is already set. optBoolean yields false when
                    // the key is absent, which routes the user to setup.
                    if (jo.optBoolean("r_code")) {
                        showInputPassword(activity, view, toUrl);
                    } else {
                        // The input is shown only after setup succeeds; a failed setup ends the
                        // flow without navigating.
                        PasswordHelper.showSetPassWord(view, new PasswordHelper.OnResultListener() {
                            @Override
                            public void onSuccess() {
                                showInputPassword(activity, view, toUrl);
                            }

                            @Override
                            public void onFailed() {
                            }
                        });
                    }
                }
            });
        } else {
            showInputPassword(activity, view, toUrl);
        }
    }

    /**
     * Navigation happens only after successful verification, and an empty URL skips it.
     */
    private static void showInputPassword(final Context context, View view, final String toUrl) {
        PasswordHelper.showInputPassWord(view, new PasswordHelper.VerifyPwdAdapter() {
            @Override
            public void onVerifyCurrentPwdSuccess(String oldPassword) {
                if (!TextUtils.isEmpty(toUrl)) {
                    Router.start(context, toUrl);
                }
            }
        });
    }
}
