/*
 * Lists the user's earnest-money accounts. The screen first needs to know whether the user is an
 * enterprise user, taken from an intent extra or, if that is absent, from a server call.
 * `initAdapter` then does the setup that depends on that answer, builds the `RecyclerView` and
 * loads the list. A local broadcast receiver reloads the list when a payment result of 1 arrives;
 * it is registered in `onCreate` and unregistered in `onDestroy`.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.adapter.EarnestMoneyAdapter;
import com.lanvitor.android.sdk.wallet.adapter.VerticalSpaceItemDecoration;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.model_helper.MyWalletInfoModel;
import com.lanvitor.android.sdk.wallet.model_helper.OnResultListener;
import com.lanvitor.android.sdk.wallet.model_helper.items.MyWalletInfo;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.EarnestMoneyList;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

@NBSInstrumented
public class EarnestMoneyActivity extends BaseActivity

{
    private static final String KEY_IS_ENTERPRISE_USER = "enterprise_user";

    private boolean isEnterpriseUser;
    private EarnestMoneyAdapter adapter;
    /**
     * Null until the wallet-info refresh succeeds, and only set for enterprise users.
     */
    private Boolean hasCard;
    /**
     * -1 means no `bindStatus` has been received yet. It stays -1 for personal users and when the
     * response lacks the field.
     */
    private int bindStatus = -1;


    /**
     * Passing null leaves the extra out entirely, so `onCreate` falls back to asking the server.
     */
    public static void start(Context context, Boolean isEnterpriseUser)
    {
        Intent intent = new Intent(context, EarnestMoneyActivity.class);
        if (isEnterpriseUser != null)
        {
            intent.putExtra(KEY_IS_ENTERPRISE_USER, isEnterpriseUser.booleanValue());
        }
        context.startActivity(intent);
    }


    @Override protected void onCreate(Bundle savedInstanceState)
    {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_earnest_money);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                NBSActionInstrumentation.onClickEventEnter(v);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Intent intent = getIntent();
        // `hasExtra` distinguishes "not given" from false, because `getBooleanExtra` alone would
        // map a missing extra to false.
        if (intent.hasExtra(KEY_IS_ENTERPRISE_USER))
        {
            isEnterpriseUser = intent.getBooleanExtra(KEY_IS_ENTERPRISE_USER, false);
            initAdapter(isEnterpriseUser);
        }
        else
        {
            // The loading dialog stays up until the enterprise lookup either responds or fails.
            final LoadingDialog dialog = new LoadingDialog(this);
            dialog.show();
            ServiceAccessor.getWalletSpayService().isEnterprise().enqueue(new AbsCallback<JsonObject>()
            {
                @Override public void onResponse(Call<StdResponse<JsonObject>> call, Response<StdResponse<JsonObject>> response)
                {
                    super.onResponse(call, response);
                    // A null body, a missing "isEnterprise" key or a non-boolean value throws and
                    // is caught here. In that case `initAdapter` is never called, so no list is
                    // shown, but the dialog is still dismissed below.
                    try
                    {
                        StdResponse<JsonObject> body = response.body();
                        isEnterpriseUser = body.getData().get("isEnterprise").getAsBoolean();
                        initAdapter(isEnterpriseUser);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }

                @Override public void onFailure(Call<StdResponse<JsonObject>> call, Throwable t)
                {
                    dialog.dismiss();
                }
            });

        }

        // 注册监听器
        LocalBroadcastManager.getInstance(this).registerReceiver(mPayResultBroadcastReceiver, new IntentFilter("sdk.wallet.pay.result"));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
        // 注销支付结果监听器
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPayResultBroadcastReceiver);
    }

    private void initAdapter(boolean isEnterpriseUser)
    {
        // Built for both user kinds, but only the personal branch calls `setPersonalParams` on it.
        PayUtils.WithdrawParams params = new PayUtils.WithdrawParams(isEnterpriseUser);

        if (isEnterpriseUser)
        {
            MyWalletInfoModel.getInstance().startRefreshMyWalletInfo(new OnResultListener<MyWalletInfo>()
            {
                @Override public void onSuccess(MyWalletInfo model)
                {
                    // Reads the count from the singleton's stored info rather than from the
                    // callback argument. For example, a count of 0 gives false and a count of 2
                    // gives true.
                    hasCard = MyWalletInfoModel.getInstance().getMyWalletInfo().getBankCardCount() > 0;
                }

                @Override public void onFailure(Throwable error)
                {
                }
            });
            // 获取是否已经绑定企业账号及账号的状态
            ServiceAccessor.getWalletSpayService().hasCard().enqueue(new AbsCallback<JsonObject>()
            {
                @Override public void onResponse(Call<StdResponse<JsonObject>> call, Response<StdResponse<JsonObject>> response)
                {
                    super.onResponse(call, response);
                    JsonObject data = response.body() == null ? null : response.body().getData();
                    // Updated only when the key is present and not JSON null; otherwise
                    // `bindStatus` keeps its earlier value.
                    if (data != null && data.has("bindStatus") && !data.get("bindStatus").isJsonNull())
                    {
                        bindStatus = data.get("bindStatus").getAsInt();
                    }
                }

                @Override public void onFailure(Call<StdResponse<JsonObject>> call, Throwable t)
                {
                }
            });
        }
        else
        {
            params.setPersonalParams(findViewById(R.id.root));
        }

        // `adapter` is assigned before `loadEarnestMoneyList` runs, which matters because that
        // method returns early while the adapter is null.
        adapter = new EarnestMoneyAdapter();
        RecyclerView view = (RecyclerView) findViewById(R.id.earnest_money_recycler_view);

        // An 8dp vertical gap, converted to pixels, is added between list items.
        int paddingV = getResources().getDimensionPixelSize(R.dimen.dp_8);
        view.addItemDecoration(new VerticalSpaceItemDecoration(paddingV));
        view.setAdapter(adapter);

        loadEarnestMoneyList();
    }


    private void loadEarnestMoneyList()
    {
        // The adapter is still null while the enterprise lookup is pending or after it failed. A
        // payment broadcast arriving then is dropped instead of loading into nothing.
        if (adapter == null) return;

        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        ServiceAccessor.getWalletSpayService().getEarnestMoneyAccountList().enqueue(new AbsCallback<EarnestMoneyList>()
        {
            @Override public void onResponse(Call<StdResponse<EarnestMoneyList>> call, Response<StdResponse<EarnestMoneyList>> response)
            {
                super.onResponse(call, response);
                StdResponse<EarnestMoneyList> wrapper = response.body();
                EarnestMoneyList data = wrapper == null ? null : wrapper.getData();

                // A null body, data or items list leaves the current list unchanged; any non-null
                // list replaces all rows.
                if (data != null && data.items != null)
                {
                    adapter.replaceAll(data.items);
                }
                dialog.dismiss();
            }

            @Override public void onFailure(Call<StdResponse<EarnestMoneyList>> call, Throwable t)
            {
                dialog.dismiss();
            }
        });


    }

    /**
     * 支付结果广播，支付成功后重新加载保证金列表
     */
    private final BroadcastReceiver mPayResultBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            PaymentInfo payInfo = (PaymentInfo) intent.getSerializableExtra("sdk.wallet.pay.info");
            // Only a pay result of 1 triggers a reload; any other result is ignored. The extra is
            // read without a null check.
            if (payInfo.getPayResult() == 1)
            {
                loadEarnestMoneyList();
            }
        }
    };

    @Override public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Each touch event goes to the instrumentation hook before normal dispatch; the key and
        // lifecycle overrides below follow the same begin/end wrapping.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override public void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override public void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override public void onStart()
    {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override public void onStop()
    {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
