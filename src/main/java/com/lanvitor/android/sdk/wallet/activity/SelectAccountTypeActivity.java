/*
 * Lets the user choose a personal or a business account and routes each choice by the user's
 * real-name, settlement card and password state. On each resume, onResume shows a blocking loading
 * dialog and fetches isHasCard and bindStatus from the wallet service. While hasPassword is still
 * -1, it then asks whether a payment password is set. The click handlers read these three fields,
 * which stay -1 until the responses arrive. A personal click records the entrance in shared
 * preferences and checks the bank card. A business click opens a routed URL, in some cases only
 * after the password is checked or created.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.utils.CheckPayPassword;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.PasswordHelper;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;
import com.lanvitor.android.sdk.wallet.utils.SharedPreferencesUtils;
import com.lanvitor.android.utils.ToastUtil;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

@NBSInstrumented
public class SelectAccountTypeActivity extends BaseActivity {

    //是否有实名
    private int hasCard = -1;
    //经营是否有结算卡
    private int bindStatus = -1;

    /**
     * A loading dialog that cannot be cancelled, so the account buttons become usable only after
     * the status requests in onResume dismiss it.
     */
    private LoadingDialog dialog;

    //是否设置了密码
    private int hasPassword = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_select_account_type);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog = new LoadingDialog(this);
        dialog.setCancelable(false);

        final View root = findViewById(R.id.root);

        // Used by both the direct path and the set-password success path, so both store the same
        // entrance value before the bank card check.
        final Runnable personalRunnable = new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                SharedPreferencesUtils.setParam(SelectAccountTypeActivity.this, "KEY_WALLET_ENTRANCE_AND_PAY", "WALLET_MY_BANK_CARD");
                PayUtils.checkAuthBankCard(SelectAccountTypeActivity.this, root);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };

        //个人
        findViewById(R.id.personal_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // -1 means the password query has not answered, and the tap does nothing. 0 opens
                // the set-password dialog; on success it marks the password as set, so later taps
                // go straight to the runnable.
                if (hasPassword == 1) {
                    personalRunnable.run();
                } else if (hasPassword == 0) {
                    PasswordHelper.showSetPassWord(root, new PasswordHelper.OnResultListener() {
                        @Override
                        public void onSuccess() {
                            hasPassword = 1;
                            personalRunnable.run();
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //经营
        findViewById(R.id.business_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Taps are ignored until the password state is known. A known state also means
                // hasCard and bindStatus were loaded, because the password query starts only after
                // they are stored.
                if (hasPassword == -1) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // PayUtils builds the target URL from hasCard and bindStatus; a null URL makes the
                // click do nothing.
                final String protocol = PayUtils.generateBusinessAccountUrl(hasCard, bindStatus);

                // With hasCard 0, bindStatus 1 or 2 opens the URL directly, and any other
                // bindStatus requires the payment password first, creating one if none exists.
                // Example: hasCard 0, bindStatus 0 and hasPassword 1 go to
                // CheckPayPassword.checkPassword with the URL. hasCard 1 opens the URL directly;
                // other hasCard values do nothing.
                if (hasCard == 0) {
                    if (protocol != null) {
                        if (bindStatus == 2 || bindStatus == 1) {
                            Router.start(SelectAccountTypeActivity.this, protocol);
                        } else {
                            if (hasPassword == 1) {
                                CheckPayPassword.checkPassword(SelectAccountTypeActivity.this, protocol);
                            } else if (hasPassword == 0) {
                                PasswordHelper.showSetPassWord(root, new PasswordHelper.OnResultListener() {
                                    @Override
                                    public void onSuccess() {
                                        hasPassword = 1;
                                        CheckPayPassword.checkPassword(SelectAccountTypeActivity.this, protocol);
                                    }

                                    @Override
                                    public void onFailed() {
                                    }
                                });
                            }
                        }
                    }
                } else if (hasCard == 1) {
                    if (protocol != null) {
                        Router.start(SelectAccountTypeActivity.this, protocol);
                    }

                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Runs on every resume, including returns from the screens opened by the handlers, so the
        // card state is fetched again after the user acts elsewhere.
        dialog.show();
        ServiceAccessor.getWalletSpayService().hasCard().enqueue(new AbsCallback<JsonObject>() {
            @Override
            public void onResponse(Call<StdResponse<JsonObject>> call, Response<StdResponse<JsonObject>> response) {
                super.onResponse(call, response);
                StdResponse<JsonObject> body = response.body();
                JsonObject data = body == null ? null : body.getData();
                // Both keys must be present. Otherwise the fields keep their previous values and a
                // network error toast is shown.
                if (data == null || !data.has("isHasCard") || !data.has("bindStatus")) {
                    dialog.dismiss();
                    ToastUtil.show("网络异常");
                    return;
                }
                hasCard = data.get("isHasCard").getAsInt();
                bindStatus = data.get("bindStatus").getAsInt();
                // Once the password state is known, later resumes refresh only the card fields and
                // skip the password query.
                if (hasPassword != -1) {
                    dialog.dismiss();
                    return;
                }
                MobilePayResClient.getInstance().hasPassword(new AbstractRestClient.ResponseCallBack() {
                    @Override
                    public void onFailure(com.lanvitor.android.sdk.wallet.api.Response response, Throwable throwable) {
                        NetworkToastUtil.showResponseMessage(response, throwable, "网络异常");
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(com.lanvitor.android.sdk.wallet.api.Response response) {
                        JSONObject obj = (JSONObject) response.getData();
                        // r_code true maps to 1, meaning a password exists. Anything else,
                        // including a missing key, maps to 0, which leads to the set-password
                        // dialog.
                        hasPassword = obj.optBoolean("r_code") ? 1 : 0;
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onFailure(Call<StdResponse<JsonObject>> call, Throwable throwable) {
                // A failed request leaves hasCard, bindStatus and hasPassword unchanged.
                dialog.dismiss();
                ToastUtil.show("网络异常");
            }
        });
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it is still showing, for example when a status request has not
        // answered yet.
        dialog.dismiss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
