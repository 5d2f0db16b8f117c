/*
 * Lists the user's bank cards so that a forgotten pay password can be recovered through one of
 * them. Each onResume reloads the cards into bankCardList, which the adapter draws between an
 * inflated header and an add-card footer. The same onResume asks the wallet service whether the
 * user is authenticated and stores the answer in isAuth. Tapping a card opens
 * ForgetPayPwdDetailActivity in "rebind" mode, and tapping the footer opens AddBankCardActivity or
 * BindBankcardAuthActivity depending on isAuth. Both routes write a marker under "KEY_FORGET_PWD"
 * into shared preferences before starting the next screen.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.adapter.BankCardAdapter;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.model.BankCard;
import com.lanvitor.android.sdk.wallet.api.model.ListResult;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.AuditInfo;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.SharedPreferencesUtils;
import com.lanvitor.widgets.niuxlistview.NiuXListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

@NBSInstrumented
public class ForgetPayPwdListActivity extends BaseActivity implements View.OnClickListener, NiuXListView.INiuXListViewListener {

    private final String TAG = "ForgetPayPwdList";

    private BankCardAdapter adapter;

    private NiuXListView xListView;

    /**
     * Backing list shared with the adapter by reference; successful loads clear and refill it in
     * place, then notify the adapter, so the adapter never needs a new list.
     */
    private final List<BankCard> bankCardList = new ArrayList<>();

    /**
     * Footer holding the add-card row; it starts INVISIBLE so that it does not appear before the
     * first load decides whether it belongs.
     */
    private View footView;

    private View headView;

    private TextView tv_headview;

    /**
     * Set only by a successful audit-info reply and false until then, so a footer tap before that
     * reply arrives routes to BindBankcardAuthActivity.
     */
    boolean isAuth = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_forget_pwd_list);
        PaymentInfo.getInstance().putIntoFlow(this);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        xListView = findViewById(R.id.xlv_back_card_list);
        headView = LayoutInflater.from(this).inflate(R.layout.walletsdk_headview_forget_paypwd_list, null);
        tv_headview = headView.findViewById(R.id.tv_headview);
        xListView.addHeaderView(headView);
        footView = LayoutInflater.from(this).inflate(R.layout.walletsdk_footview_forget_paypwd_list, null);
        footView.findViewById(R.id.rl_add_card).setOnClickListener(this);
        xListView.addFooterView(footView);
        footView.setVisibility(View.INVISIBLE);
        adapter = new BankCardAdapter(this,bankCardList);
        xListView.setAdapter(adapter);
        
        xListView.setNiuXListViewListener(this);
        xListView.setPullLoadEnable(false);
        xListView.setShowRefreshTime(false);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position);
                // List positions count header rows, so the header count is subtracted; with one
                // header, position 1 maps to card index 0. The range check drops taps on the
                // header (negative index) and on the footer (index equal to the card count).
                int index = position - xListView.getHeaderViewsCount();
                if (index >= 0 && index < bankCardList.size()) {
                    BankCard bankCard = bankCardList.get(index);
                    onCardItemClick(bankCard);
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

         findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    private void requestHasAuth() {
        // Asynchronous and independent of the card list request; it only updates isAuth and never
        // touches the views, and on failure isAuth keeps its previous value.
        ServiceAccessor.getWalletSpayService().getAuditInfo().enqueue(new AbsCallback<AuditInfo>() {
            @Override
            public void onResponse(Call<StdResponse<AuditInfo>> call, Response<StdResponse<AuditInfo>> response) {
                super.onResponse(call,response);
                // A missing body or missing data leaves isAuth unchanged rather than resetting it
                // to false.
                AuditInfo info = response.body() != null ? response.body().getData() : null;
                if (info != null) {
                    isAuth = info.isAuthenticated();
                }
            }

            @Override
            public void onFailure(Call<StdResponse<AuditInfo>> call, Throwable t) {

            }
        });
    }


    /**
     * Marks the recovery route as "FORGET_PWD_CLICK_CARD", then passes the tapped card as the
     * "BANK_CARD" extra together with verify_type "rebind".
     */
    private void onCardItemClick(BankCard bankCard){
        SharedPreferencesUtils.setCacheParam(this,"KEY_FORGET_PWD",
                                             "FORGET_PWD_CLICK_CARD");
        Intent intent = new Intent(this,ForgetPayPwdDetailActivity.class);
        intent.putExtra("verify_type", "rebind");
        intent.putExtra("BANK_CARD",bankCard);
        startActivity(intent);
    }


    private void requestBankCardList() {
        // Requests cards of type "W"; both callbacks stop the pull-to-refresh indicator so that it
        // stops spinning whichever way the call ends.
        MobilePayResClient.getInstance().getMyBankCards(this, "W",
                new AbstractRestClient.ResponseCallBack() {
                    @Override
                    public void onFailure(com.lanvitor.android.sdk.wallet.api.Response errResponse, Throwable t) {
                        Log.e(TAG,"requestBankcardlist fail");
                        xListView.stopRefresh();
                        NetworkToastUtil.showResponseMessage(errResponse, t,R.string.load_failed);
                    }
                    @Override
                    public void onSuccess(com.lanvitor.android.sdk.wallet.api.Response successResponse) {
                        Log.e(TAG,"requestBankcardlist success");
                        xListView.stopRefresh();

                        ListResult result = (ListResult)successResponse.getModel();

                        Log.e(TAG,"listResult is " + result.toString());
                        // Replaces rather than appends, so repeated loads from onResume and
                        // pull-to-refresh never duplicate cards; a null list leaves the list
                        // empty.
                        bankCardList.clear();
                        if (result.getList() != null) {
                            bankCardList.addAll(result.getList());
                        }

                        // Layout is chosen by card count: no cards shows only the footer; one card
                        // shows the footer plus a prompt; two or more cards use a different prompt
                        // and remove the footer. For example, a reply with 3 cards takes the last
                        // branch.
                        if (result.getList()==null || result.getList().size()<1) {
                            footView.setVisibility(View.VISIBLE);
                        } else if(result.getList().size() < 2) {
                            tv_headview.setText("请通过重新绑定银行卡或添加银行卡以找回支付密码");
                            footView.setVisibility(View.VISIBLE);
                        } else {
                            // Re-attaches the header when the list reports none, so that the
                            // prompt set next is visible.
                            if(xListView.getXHeaderView() == null) {
                                xListView.addHeaderView(headView);
                            }
                            tv_headview.setText("请通过重新绑定银行卡以找回支付密码");
                            footView.setVisibility(View.GONE);
                            xListView.removeFooterView(footView);
                        }
                        // Required because bankCardList was changed directly; without this call
                        // the adapter keeps drawing the old rows.
                        adapter.notifyDataSetChanged();
                    }

        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Runs on every resume, including the return from the detail or add-card screens, so both
        // the card list and isAuth reflect changes made there.
        requestBankCardList();
        requestHasAuth();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int vId = v.getId();
        // Rapid repeat taps return early but still run the exit and tracking calls, keeping the
        // enter and exit instrumentation paired.
        if (CommonUtils.isFastDoubleClick(v)) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (vId == R.id.tv_cancel){
            CommonUtils.finishActivityWithAnim(this,R.anim.slide_right_out);
        } else if (vId == R.id.rl_add_card) {
            // Authenticated users go straight to adding a card; others go to the auth/binding
            // screen first.
            if(isAuth) {
                gotoActivity(AddBankCardActivity.class);
            } else {
                gotoActivity(BindBankcardAuthActivity.class);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Writes "FORGET_PWD_ADD_CARD" under the same key that onCardItemClick uses, so the stored
     * value tells the two recovery routes apart.
     */
    private void gotoActivity(Class clazz){
        SharedPreferencesUtils.setCacheParam(this,"KEY_FORGET_PWD",
                "FORGET_PWD_ADD_CARD");
        startActivity(new Intent(this,clazz));
    }

    @Override
    public void onRefresh() {
        requestBankCardList();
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
    public void onLoadMore() { }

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
