/*
 * Shows the wallet home screen: balances, an optional notice, recharge and withdraw entries, and a
 * list of routed items, all read from the MyWalletInfoModel singleton. Each onResume paints the
 * cached wallet info at once and starts a refresh whose success repaints the screen and the item
 * list. On the first resume it asks the server for the business account bind status, which
 * enterprise users need before withdraw will act. A CheckAuthFragment is added in onCreate and
 * found again by its tag after recreation.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.Constant;
import com.lanvitor.android.sdk.wallet.fragment.CheckAuthFragment;
import com.lanvitor.android.sdk.wallet.model_helper.MyWalletInfoModel;
import com.lanvitor.android.sdk.wallet.model_helper.OnResultListener;
import com.lanvitor.android.sdk.wallet.model_helper.items.MyWalletInfo;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.MyWalletInfoDTO;
import com.lanvitor.android.sdk.wallet.top.R;
import com.lanvitor.android.sdk.wallet.utils.BackStackHelper;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.ImageUtil;
import com.lanvitor.android.sdk.wallet.utils.MoneyUtil;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;
import com.lanvitor.android.sdk.wallet.utils.SharedPreferencesUtils;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

public class WalletActivity extends BaseActivity implements View.OnClickListener, BackStackHelper.OnRouteListener {
    private TextView notice_tv;
    private TextView tv_total_balance;
    private TextView tv_available_balance;
    private TextView tv_pending_balance;
    private TextView tv_real_frozen_amount;
    private View rechargeWithdrawContainer;
    private View recharge_tv;
    private View withdraw_tv;
    private RecyclerView mRvItems;

    /**
     * True when the cached wallet info reports at least one bank card; refreshUI sets it and the
     * business withdraw flow receives it.
     */
    private boolean hasCard;
    /**
     * -1 means not known; only the value 1 switches withdraw to the business account path and lets
     * the bind status query run.
     */
    private int isDFCEnterpriseUser = -1;
    /**
     * Stays -1 until the hasCard query returns a bindStatus; while it is -1, an enterprise
     * withdraw tap does nothing.
     */
    private int bindStatus = -1;
    private int hasPassword = -1;
    /**
     * Limits the bind status query to the first onResume of this instance.
     */
    private boolean isFirstResume = true;
    private ItemAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_wallet);
        initView();
        // The tag lookup finds a fragment restored by the fragment manager after recreation, so a
        // second copy is not added.
        if (null == getSupportFragmentManager().findFragmentByTag(
                CheckAuthFragment.class.getName())) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(CheckAuthFragment.newFragment(false),
                            CheckAuthFragment.class.getName()).commit();
        }
    }

    private void initView() {
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        findViewById(R.id.order_list_tv).setOnClickListener(this);

        notice_tv = (TextView) findById(R.id.notice_tv);
        tv_total_balance = (TextView) findViewById(R.id.tv_total_balance);
        tv_available_balance = (TextView) findViewById(R.id.tv_available_balance);
        tv_pending_balance = (TextView) findViewById(R.id.tv_pending_balance);
        tv_real_frozen_amount = (TextView) findViewById(R.id.tv_real_frozen_amount);
        rechargeWithdrawContainer = findViewById(R.id.recharge_withdraw_container);
        recharge_tv = findById(R.id.recharge_tv);
        recharge_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewChargeMethodActivity.start(WalletActivity.this);
            }
        });

        withdraw_tv = findById(R.id.withdraw_tv);
        withdraw_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the wallet withdraw as the entry point under a shared preference key
                // before either withdraw path starts.
                SharedPreferencesUtils.setParam(WalletActivity.this, "KEY_WALLET_ENTRANCE_AND_PAY", "WALLET_WITHDRAW");
                if (isDFCEnterpriseUser == 1) {
                    // A tap that comes before the bind status query has answered is ignored rather
                    // than sent with -1.
                    if (bindStatus != -1) {
                        PayUtils.cashOutBusinessAccount(WalletActivity.this, hasCard, bindStatus);
                    }
                } else {
                    // Users who are not enterprise users go through the bank card auth check,
                    // anchored on the root view.
                    PayUtils.checkAuthBankCard(WalletActivity.this, findViewById(R.id.root));
                }
            }
        });
        mAdapter = new ItemAdapter();
        mRvItems = (RecyclerView) findViewById(R.id.rv_items);
        mRvItems.setAdapter(mAdapter);
        mRvItems.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh result arrives later; the refreshUI call below fills the screen from cached
        // data right away, so nothing waits on the network.
        MyWalletInfoModel.getInstance().startRefreshMyWalletInfo(new OnResultListener<MyWalletInfo>() {
            @Override
            public void onSuccess(MyWalletInfo data) {
                refreshUI();
                // Needed besides refreshUI because the adapter reads its count and rows from the
                // same model, and the list would stay stale without it.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });

        refreshUI();

        if (isFirstResume) {
            queryBusinessAccountBindStatus();
            isFirstResume = false;
        }

    }

    private void queryBusinessAccountBindStatus() {
        // With isDFCEnterpriseUser anything but 1, no request is made and bindStatus keeps its
        // value.
        if (!isEnterpriseUser()) {
            return;
        }
        ServiceAccessor.getWalletSpayService().hasCard().enqueue(new AbsCallback<JsonObject>() {
            @Override
            public void onResponse(Call<StdResponse<JsonObject>> call, Response<StdResponse<JsonObject>> response) {
                super.onResponse(call, response);
                // A null body, null data, a missing key or a JSON null all leave bindStatus
                // unchanged.
                JsonObject data = response.body() == null ? null : response.body().getData();
                if (data != null && data.has("bindStatus") && !data.get("bindStatus").isJsonNull()) {
                    bindStatus = data.get("bindStatus").getAsInt();
                }
            }

            @Override
            public void onFailure(Call<StdResponse<JsonObject>> call, Throwable t) {
            }

        });
    }

    private boolean isEnterpriseUser() {
        return isDFCEnterpriseUser == 1;
    }

    /**
     * Applies the model's current wallet info to the views and can run many times, once from the
     * cache and again after each refresh.
     */
    public void refreshUI() {
        MyWalletInfo myWalletInfo = MyWalletInfoModel.getInstance().getMyWalletInfo();
        boolean openRecharge = myWalletInfo.openRecharge;
        boolean openWithdraw = myWalletInfo.openWithdraw;
        // For example, openRecharge false and openWithdraw true shows the container with only the
        // withdraw entry.
        if (!openRecharge && !openWithdraw) {
            rechargeWithdrawContainer.setVisibility(View.GONE);
        } else {
            rechargeWithdrawContainer.setVisibility(View.VISIBLE);
            if (!openRecharge) {
                recharge_tv.setVisibility(View.GONE);
            }
            if (!openWithdraw) {
                withdraw_tv.setVisibility(View.GONE);
            }
        }
        hasCard = myWalletInfo.getBankCardCount() > 0;

        //通知
        if (StringUtils.isEmpty(myWalletInfo.getNotifyMessage())) {
            notice_tv.setVisibility(View.GONE);
        } else {
            notice_tv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(myWalletInfo.getNotifyUrl())) {
                // Without a movement method the ClickableSpan would be drawn but would not react
                // to taps.
                notice_tv.setMovementMethod(LinkMovementMethod.getInstance());
                final String tips = "查看详情";
                // The tips text goes after two spaces, and replaceToClickableText attaches the
                // span to that tips part of the message.
                notice_tv.setText(StringUtils.replaceToClickableText(
                        myWalletInfo.getNotifyMessage() + "  " + tips, tips, new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                // Read at click time from the info object captured when the notice
                                // was built.
                                String clickUrl = myWalletInfo.getNotifyUrl();
                                // http and https URLs open in the in-app WebView; any other string
                                // is handed to the Router as a route.
                                if (URLUtil.isHttpUrl(clickUrl)
                                        || URLUtil.isHttpsUrl(clickUrl)) {
                                    WebViewActivity.start(WalletActivity.this, clickUrl);
                                } else {
                                    Router.start(WalletActivity.this, clickUrl);
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // 去掉下划线
                                ds.setColor(Color.parseColor("#4DA6FF"));
                                ds.setUnderlineText(false);
                            }
                        }));
            } else {
                notice_tv.setText(myWalletInfo.getNotifyMessage());
            }
        }

        //钱包余额
        tv_total_balance.setText(MoneyUtil.format(myWalletInfo.getTotalBalance()));
        tv_available_balance.setText(MoneyUtil.format(myWalletInfo.getAvailableBalance()));
        tv_pending_balance.setText(MoneyUtil.format(myWalletInfo.getPendingBalance()));
        tv_real_frozen_amount.setText(MoneyUtil.toString(myWalletInfo.getFrozenAmount()));
    }

    @Override
    public void onClick(View view) {
        // A second tap on a view that comes too quickly after the first is dropped.
        if (CommonUtils.isFastDoubleClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.cancel_tv) {
            CommonUtils.finishActivityWithAnim(this, R.anim.slide_right_out);
        } else if (id == R.id.order_list_tv) {
            CommonUtils.startActivityWithAnim(this, new Intent(this, TransRecordActivity.class));
        } else if (id == R.id.faq_tv) {
            WebViewActivity.start(this, Constant.URL_WALLET_HELP);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the slide-right exit animation when back leaves the screen.
        CommonUtils.finishActivityWithAnim(this, R.anim.slide_right_out);
    }

    @Override
    public boolean onRoute(Class<? extends Activity> priority, Class<? extends Activity> current, boolean alreadyInBackStack, Bundle parameterBundle) {
        // Accepts every route request, whatever its arguments.
        return true;
    }


    /**
     * Reads the count and the rows straight from the model singleton on each call, so it must be
     * notified whenever the model's item list changes, as the success listener in onResume does.
     */
    class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.VH> {
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(WalletActivity.this).inflate(R.layout.walletsdk_item_home_item, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(final VH holder, int position) {
            // A null entry stays in the list as a hidden row, so positions still match the model.
            final MyWalletInfoDTO.Item item = MyWalletInfoModel.getInstance().getMyWalletInfo().mItems.get(position);
            if (item == null) {
                holder.itemView.setVisibility(View.GONE);
                return;
            }
            ImageUtil.load(holder.ivIcon, item.icon);
            holder.tvTitle.setText(item.title);
            holder.tvSubtitle.setText(item.subtitle);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row opens its protocol string through the Router, using the row view's
                    // context.
                    Router.start(v.getContext(), item.protocol);
                }
            });
        }

        @Override
        public int getItemCount() {
            return MyWalletInfoModel.getInstance().getMyWalletInfo().mItems.size();
        }

        class VH extends RecyclerView.ViewHolder {
            ImageView ivIcon;
            TextView tvTitle, tvSubtitle;

            public VH(View itemView) {
                super(itemView);
                ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvSubtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
            }
        }
    }
}
