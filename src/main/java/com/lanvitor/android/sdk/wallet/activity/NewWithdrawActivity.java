/*
 * Runs the screen that moves wallet balance, or earnest money when the intent asks for it, out to
 * a bound bank card. onCreate reads the intent extras and starts four callback-based lookups:
 * enterprise status, bound bank cards, withdraw copy with its arrival ways, and whether a payment
 * password exists. Their results can land in any order. Typing an amount starts a debounced fee
 * check. Its result enables or disables arrival ways in the adapter and can move the chosen code
 * type, and enableSubmitIfFormValid then recomputes the transferable limit and the submit button.
 * Submitting verifies a password, posts the withdraw request and hands its result to a
 * confirmation screen; an OK from that screen finishes this one.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.Constant;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.api.model.BankCard;
import com.lanvitor.android.sdk.wallet.api.model.ListResult;
import com.lanvitor.android.sdk.wallet.api.model.SupportBank;
import com.lanvitor.android.sdk.wallet.api.model.WithdrawCopyWriter;
import com.lanvitor.android.sdk.wallet.api.model.WithdrawFee;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingPayDialog;
import com.lanvitor.android.sdk.wallet.dialogs.MyDialog;
import com.lanvitor.android.sdk.wallet.dialogs.PayPasswordListener;
import com.lanvitor.android.sdk.wallet.model_helper.OnResultListener;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.WithdrawResultDTO;
import com.lanvitor.android.sdk.wallet.utils.BuryUtil;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.EncryptUtils;
import com.lanvitor.android.sdk.wallet.utils.ImageUtil;
import com.lanvitor.android.sdk.wallet.utils.MoneyUtil;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.PasswordHelper;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;
import com.lanvitor.android.sdk.wallet.widgets.BusinessAccountCard;
import com.lanvitor.android.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.ext.bean.StdResponse;

/**
 * Every listener and callback below reads and writes the same fields (bankCard, withdrawFee,
 * wdCopyWriter, mChosenCodeType, mWalletBalance, mArriveTimeCWs), so any of them can see values
 * set by a request that finished earlier.
 */
@NBSInstrumented
public class NewWithdrawActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate. KEY_BANK_CARD is instead read from the result the
     * bank-card chooser returns.
     */
    public static final String KEY_IS_EARNEST_MONEY = "IS_EARNEST_MONEY";
    public static final String KEY_AVAILABLE_EARNEST_MONEY_AMOUNT = "AVAILABLE_EARNEST_MONEY_AMOUNT";
    public static final String KEY_BANK_CARD = "BANK_CARD";
    public static final String KEY_EXTENSION = "KEY_EXTENSION";
    /**
     * 业务码
     */
    public static final String KEY_BUSINESS_CODE = "BUSINESS_CODE";
    public static final String KEY_FROM_BANK_CARD = "FROM_BANK_CARD";
    /**
     * Request code for the bank-card chooser, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_BANK_CARD = 0x65;
    /**
     * Used both as the request code for the confirmation screen and as the Message.what that
     * onEvent reacts to.
     */
    private static final int REQUEST_CODE_CONFIRM = 0x66;
    /**
     * Shared by all instances. A no-argument Handler binds to the looper of the thread that
     * creates it, here the thread that first loads this class. Pending callbacks are cancelled per
     * runnable instance.
     */
    private static final Handler HANDLER = new Handler();
    /**
     * Arrival code types. enableSubmitIfFormValid accepts only these three. T1 is the default, and
     * it is forced whenever the copy reports T0/D0 disabled.
     */
    public static final String T1 = "T1";
    public static final String T0 = "T0";
    public static final String D0 = "D0";
    /**
     * 银行卡信息
     */
    private BankCard bankCard;
    /**
     * 银行卡View
     */
    private BusinessAccountCard businessAccountCard;
    /**
     * Read from the "SUPPORT_SELECT_BANK_CARD" extra. When it reports a password already entered,
     * submit skips the dialog and withdraws with its stored password.
     */
    private SupportBank mSupportBank;
    /**
     * 支持的提现时效
     */
    private WithdrawCopyWriter wdCopyWriter;
    /**
     * 提现的手续费
     */
    private WithdrawFee withdrawFee;
    /**
     * 网络异常标识
     */
    private boolean networkError = false;
    /**
     * 公司是否是企业
     */
    private boolean isEnterpriseUser;
    /**
     * 钱包余额
     */
    private long mWalletBalance;
    /**
     * Reads mArriveTimeCWs and mChosenCodeType straight from the activity, so it must be notified
     * after either changes.
     */
    ChooseArriveWayAdapter mChooseArriveWayAdapter;
    RecyclerView rv_choose_arrive_way;
    /**
     * 当前选择的code
     */
    protected String mChosenCodeType = T1;
    protected EditText et_amount;
    protected View et_amount_clear;
    protected ImageView iv_bank_ic;
    protected TextView tv_important_info;
    protected TextView tv_bank_name;
    protected TextView tv_bank_num;
    protected View tv_submit;
    protected ViewGroup mChooseArriveTypeArea;
    private View personalCardContainer;
    private View mAddCard;
    private TextView bankLimitTv;
    private TextView mOnlyArriveNextDayDetailTv;
    /**
     * 是否是保证金转出
     */
    private boolean isEarnestMoney;
    /**
     * 业务码
     */
    private String mBusinessCode;
    /**
     * 保证金的可用余额
     */
    private String availableEarnestMoney = "";
    private String withdrawExtensionInfo;
    /**
     * Starts empty so the adapter counts zero rows before the withdraw info arrives. The list is
     * later replaced whole, while its items are changed in place through setEnable.
     */
    List<WithdrawCopyWriter.ArriveTimeCW> mArriveTimeCWs = new ArrayList<>();
    /**
     * Debounced fee check. The amount watcher posts it after 400 ms, and a card chosen in the
     * chooser posts it after 50 ms.
     */
    private Runnable mCheckAmountRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            startCheckAmount();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };
    /**
     * Shared by the cancel button, both card containers and the clear button. The double-click
     * guard still calls both exit hooks before returning, so the instrumentation enter/exit calls
     * stay paired.
     */
    protected View.OnClickListener onViewClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (CommonUtils.isFastDoubleClick(v)) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            int vId = v.getId();
            if (vId == R.id.iv_cancel) {
                CommonUtils.finishActivityWithAnim(NewWithdrawActivity.this, R.anim.slide_right_out);
            } else if (vId == R.id.rl_my_bank_card || vId == R.id.business_account_card_container) {
                Intent intent = new Intent(NewWithdrawActivity.this, ChooseBankCardForWithdrawActivity.class);
                // Uses the server's isShowBCard flag once the copy is loaded and the flag is
                // non-null, otherwise the enterprise result. isEnterpriseUser stays false until
                // startIsEnterprise calls back, so an early tap with no copy passes false.
                boolean visibility = wdCopyWriter != null && wdCopyWriter.isShowBCard() != null ? wdCopyWriter.isShowBCard() : isEnterpriseUser;
                intent.putExtra("IS_ENTERPRISE_USER", visibility);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_BANK_CARD);
            } else if (vId == R.id.et_amount_clear) {
                et_amount.setText("");
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Opens the withdraw-rule page or the agreement page in a WebView and records a tracking event
     * for each.
     */
    protected View.OnClickListener onShowH5Page = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (CommonUtils.isFastDoubleClick(view)) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            int vId = view.getId();
            if (vId == R.id.iv_withdraw_info) {
                WebViewActivity.start(NewWithdrawActivity.this, Constant.getWithdrawRuleUrl());
                BuryUtil.addBury("DSC_WALLET_BILL_ROLL_OUT_RULE");
            } else if (vId == R.id.tv_agreement) {
                WebViewActivity.start(NewWithdrawActivity.this, Constant.URL_CHARGE_AGREEMENT);
                BuryUtil.addBury("DSC_WALLET_BILL_ROLL_OUT_AGREEMENT");
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_new_withdraw);
        findViews();
        //用于接收显示提现密码对话框的消息
        EventBus.getDefault().register(this);
        final Intent intent = getIntent();
        isEarnestMoney = intent.getBooleanExtra(KEY_IS_EARNEST_MONEY, false);
        withdrawExtensionInfo = intent.getStringExtra(KEY_EXTENSION);
        mBusinessCode = intent.getStringExtra(KEY_BUSINESS_CODE);
        // An empty or missing business code in the intent falls back to the one in the SDK config.
        if (TextUtils.isEmpty(mBusinessCode)) {
            mBusinessCode = WalletSdk.getConfig().getBusinessCode();
        }
        availableEarnestMoney = intent.getStringExtra(KEY_AVAILABLE_EARNEST_MONEY_AMOUNT);
        mSupportBank = (SupportBank) getIntent().getSerializableExtra("SUPPORT_SELECT_BANK_CARD");
        // initView ends in enableSubmitIfFormValid, which writes a hint from a zero balance. The
        // earnest-money block runs after it so its own hint replaces that one.
        initView();
        // For earnest money the balance comes from the intent, and updateHint puts it back
        // whenever an arrival way's balance has replaced it.
        if (isEarnestMoney && !TextUtils.isEmpty(availableEarnestMoney)) {
            mWalletBalance = MoneyUtil.toCent(availableEarnestMoney);
            et_amount.setHint(String.format("可转出余额%s元", availableEarnestMoney));
        }

        // The four requests are started independently and their callbacks are not ordered relative
        // to each other.
        startIsEnterprise();
        startGetBoundBankCards();
        startGetWithdrawInfo();
        checkHasPassword();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void startIsEnterprise() {
        // Router call whose result map is cast straight to Boolean. The value is only stored here
        // and is read when the card chooser opens.
        IntellijCall.create("myWallet", "isEnterprise")
                .call(new Callback() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onResult(Map<String, Object> resultMap) {
                        isEnterpriseUser = (Boolean) resultMap.get("isEnterprise");
                    }
                });
    }

    /**
     * For an earnest-money transfer that has a given amount, only puts that amount back as the
     * limit, so it stays the hint and limit.
     */
    private void updateHint(String amount) {
        if (isEarnestMoney && !TextUtils.isEmpty(availableEarnestMoney)) {
            mWalletBalance = MoneyUtil.toCent(availableEarnestMoney);
            return;
        }
        // The amount string goes through MoneyUtil.toCent to become the limit. The hint shows the
        // amount as given, and the bottom tip follows the current code type.
        mWalletBalance = MoneyUtil.toCent(amount);
        et_amount.setHint(String.format("可转出余额%s元", amount));
        setBottomText(mChosenCodeType);
    }

    /**
     * A false result shows the set-password prompt over the content view. Failing or cancelling
     * that prompt finishes the activity, and success leaves the screen open. A failed lookup shows
     * a toast and also finishes the activity.
     */
    private void checkHasPassword() {
        final Activity activity = this;
        PayUtils.checkHasPassword(new OnResultListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (!result) {
                    PasswordHelper.showSetPassWord(activity.findViewById(android.R.id.content), new PasswordHelper.OnResultListener() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailed() {
                            activity.finish();
                        }
                    }, new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            activity.finish();
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                NetworkToastUtil.showResponseMessage(null, exception,
                        "网路异常");
                activity.finish();
            }
        });
    }

    /**
     * Caches the views, attaches the arrival-way adapter with a vertical LinearLayoutManager, and
     * wires every click listener the screen uses.
     */
    private void findViews() {
        tv_important_info = (TextView) findViewById(R.id.tv_important_info);
        iv_bank_ic = (ImageView) findViewById(R.id.iv_bank_ic);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_bank_num = (TextView) findViewById(R.id.tv_bank_num);
        et_amount = (EditText) findViewById(R.id.et_amount);
        et_amount_clear = findViewById(R.id.et_amount_clear);
        mChooseArriveTypeArea = (ViewGroup) findViewById(R.id.rl_choose_arrive_type_area);
        rv_choose_arrive_way = (RecyclerView) findViewById(R.id.rv_choose_arrive_way);
        mChooseArriveWayAdapter = new ChooseArriveWayAdapter();
        rv_choose_arrive_way.setAdapter(mChooseArriveWayAdapter);
        rv_choose_arrive_way.setLayoutManager(new LinearLayoutManager(this));
        tv_submit = findViewById(R.id.tv_submit);
        bankLimitTv = (TextView) findViewById(R.id.tv_bank_limit);
        mOnlyArriveNextDayDetailTv = (TextView) findViewById(R.id.tv_only_arrive_next_day_detail);

        findViewById(R.id.iv_cancel).setOnClickListener(onViewClicked);
        personalCardContainer = findViewById(R.id.rl_my_bank_card);
        businessAccountCard = (BusinessAccountCard) findViewById(R.id.business_account_card_container);
        // Both card views start with onViewClicked. enableBankClick can later detach it from the
        // personal container only.
        businessAccountCard.setOnClickListener(onViewClicked);
        personalCardContainer.setOnClickListener(onViewClicked);
        findViewById(R.id.et_amount_clear).setOnClickListener(onViewClicked);
        /*提交*/
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (CommonUtils.isFastDoubleClick(view)) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                BuryUtil.addBury("DSC_WALLET_BILL_ROLL_OUT_NEXT");
                // The typed text goes through MoneyUtil.toCent. Zero, negative and anything above
                // mWalletBalance are rejected, so typing twice the limit only shows the toast.
                long amount = MoneyUtil.toCent(et_amount.getText().toString());
                if (amount <= 0 || amount > mWalletBalance) {
                    ToastUtil.show("请输入正确的金额");
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // When the intent's SupportBank already carries an entered password, the typed
                // amount is recorded on the fee and the withdraw runs at once with that password.
                // Otherwise a bound card is needed to open the password dialog, and without one
                // the tap does nothing.
                if (mSupportBank != null && mSupportBank.isHasInputPayPassword()) {
                    withdrawFee.setInputAmount(et_amount.getText().toString());
                    withDrawProcess(getCalculateAmount(), mSupportBank.getPwd());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if (bankCard != null) {
                    withdrawFee.setInputAmount(et_amount.getText().toString());
                    showWithDrawDialog();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        findViewById(R.id.withdraw_all_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Fills in the whole current limit. The text watcher then debounces a fee check
                // for it.
                et_amount.setText(MoneyUtil.toString(mWalletBalance));
                BuryUtil.addBury("DSC_WALLET_BILL_ROLL_OUT_ALL");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        findViewById(R.id.iv_withdraw_info).setOnClickListener(onShowH5Page);
        findViewById(R.id.tv_agreement).setOnClickListener(onShowH5Page);
        //新增银行卡按钮
        mAddCard = findViewById(R.id.ll_add_card);
        // Opens the bank-card route URL taken from the withdraw copy. Taps are ignored until the
        // copy has loaded, and also when the URL is empty.
        mAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (wdCopyWriter == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                String bankCardProtocol = wdCopyWriter.getBankCardProtocol();
                if (TextUtils.isEmpty(bankCardProtocol)) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                Router.start(v.getContext(), bankCardProtocol);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // Every edit disables submit first, so only a successful fee check followed by
        // enableSubmitIfFormValid can turn it back on.
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_submit.setEnabled(false);
                String amount = et_amount.getText().toString().trim();

                try {
                    // Only text that parses as a number of at least 0.01 in magnitude gets past
                    // this. "0.001" and "abc" both cancel any pending check and return with submit
                    // left disabled.
                    Double value = Double.parseDouble(amount);
                    if (Math.abs(value) < 0.01) {
                        HANDLER.removeCallbacks(mCheckAmountRunnable);
                        return;
                    }
                } catch (Exception e) {
                    HANDLER.removeCallbacks(mCheckAmountRunnable);
                    return;
                }
                if (!StringUtils.isBlank(amount)) {//有值
                    et_amount_clear.setVisibility(View.VISIBLE);
                } else {
                    et_amount_clear.setVisibility(View.INVISIBLE);
                }

                // Cancel then repost, so only a 400 ms pause in typing runs the fee check, once,
                // for the latest text.
                HANDLER.removeCallbacks(mCheckAmountRunnable);
                HANDLER.postDelayed(mCheckAmountRunnable, 400);
            }
        });
        // Runs while mArriveTimeCWs is still empty, so it only performs the first form validation.
        refreshFormStateIgnoreAmount();
    }

    /**
     * 获取用户银行卡信息
     */
    private void startGetBoundBankCards() {
        // A failure callback that still carries a successful response is treated as "no cards" and
        // shows the add-card entry. Any other failure shows a toast.
        MobilePayResClient.getInstance().getMyBankCards(this, "N", new AbstractRestClient.ResponseCallBack() {
            @Override
            public void onFailure(Response response, Throwable e) {
                if ((response != null) && response.isSuccess()) {
                    setBankData(null);
                } else {
                    NetworkToastUtil.showResponseMessage(response, e, "查询银行卡列表失败");
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Response response) {
                ListResult listResult = ((ListResult) response.getModel());
                List<BankCard> bankCards = (List) listResult.getList();

                if ((bankCards == null) || bankCards.isEmpty()) {
                    setBankData(null);
                    return;
                }

                // Prefers the first business-account card and falls back to the first card. For
                // [personal A, business B, business C] the pick is B.
                BankCard bankCard = null;
                for (BankCard tempBankCard : bankCards) {
                    if (tempBankCard.isBussinessAccountCard()) {
                        bankCard = tempBankCard;
                        break;
                    }
                }
                NewWithdrawActivity.this.bankCard = bankCard != null ? bankCard : bankCards.get(0);
                setBankData(NewWithdrawActivity.this.bankCard);
            }
        });
    }

    /**
     * 获取提现信息
     */
    private void startGetWithdrawInfo() {
        // Stores the copy, applies its bank-click switch and notification, and makes the first
        // arrival way the default. One arrival way hides the chooser and shows the limit tip as
        // plain text, while several show the chooser.
        MobilePayResClient.getInstance().getWithdrawInfo(this, new
                AbstractRestClient.ResponseCallBack() {
                    @Override
                    public void onFailure(Response response, Throwable e) {
                        NetworkToastUtil.showResponseMessage(response, e, "获取信息通知失败");
                    }

                    @Override
                    public void onSuccess(Response response) {
                        if (response == null) {
                            return;
                        }

                        wdCopyWriter = (WithdrawCopyWriter) response.getModel();
                        enableBankClick(wdCopyWriter.isEnableClickBank());
                        List<WithdrawCopyWriter.ArriveTimeCW> arriveTimeCWs = wdCopyWriter.getItems();
                        // The wrapper blocks resizing the list but not changes to its items.
                        // setEnable on each ArriveTimeCW still works through it. No items give
                        // an empty list, which the adapter can still count.
                        mArriveTimeCWs = arriveTimeCWs == null ? new ArrayList<WithdrawCopyWriter.ArriveTimeCW>()
                                : Collections.unmodifiableList(arriveTimeCWs);

                        String notification = wdCopyWriter.getNotification();
                        if (!StringUtils.isEmpty(notification)) {
                            tv_important_info.setVisibility(View.VISIBLE);
                            tv_important_info.setText(notification);
                            findViewById(R.id.view_default_divide).setVisibility(View.GONE);
                        }

                        if (mArriveTimeCWs == null || mArriveTimeCWs.size() == 0) {
                            return;
                        }

                        // The first item's code type and balance become the defaults. For items
                        // [T0, T1] the chosen code becomes T0 with T0's balance as the limit.
                        WithdrawCopyWriter.ArriveTimeCW arriveTimeCW = mArriveTimeCWs.get(0);
                        NewWithdrawActivity.this.mChosenCodeType = arriveTimeCW.getCodeType();

                        mChooseArriveTypeArea.setVisibility(View.VISIBLE);
                        mWalletBalance = arriveTimeCW.getBalance();
                        updateHint(MoneyUtil.toString(mWalletBalance));
                        if (mArriveTimeCWs.size() > 1) {//提现到账方式
                            if (mChooseArriveWayAdapter != null) {
                                mChooseArriveWayAdapter.notifyDataSetChanged();
                            }
                            // Re-enables every item, resets the choice to the first item and
                            // revalidates. A later fee check can disable items again.
                            refreshFormStateIgnoreAmount();
                        } else {
                            mChooseArriveTypeArea.setVisibility(View.GONE);
                            setBottomText(T1);
                        }

                        //提现到账限制提示
                        String toBLimitips = bankCard != null && bankCard.isBussinessAccountCard() ? wdCopyWriter.getToBLimitTips() : wdCopyWriter.getLimitTips();
                        // With one item the chooser stays hidden and the tip is shown under it.
                        // With several, the chooser is shown, the tip text is hidden and the first
                        // item's code is chosen.
                        if ((mArriveTimeCWs == null) || (mArriveTimeCWs.size() <= 1)) {
                            mChooseArriveTypeArea.setVisibility(View.GONE);
                            mOnlyArriveNextDayDetailTv.setVisibility(View.VISIBLE);
                            mOnlyArriveNextDayDetailTv.setText(toBLimitips);
                        } else {
                            mChosenCodeType = mArriveTimeCWs.get(0).getCodeType();
                            mChooseArriveTypeArea.setVisibility(View.VISIBLE);
                            mOnlyArriveNextDayDetailTv.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Returns empty until the copy loads, and also when its item list is null. With several items
     * it returns the limit tip, the business one for a business card. With zero or one item it
     * returns the success tip for the given code type.
     */
    private String getBottomText(String CodeType) {
        String textShow = "";
        if (wdCopyWriter == null) {
            return textShow;
        }
        List<WithdrawCopyWriter.ArriveTimeCW> arriveTimeCWs = wdCopyWriter.getItems();
        String ttLimit = wdCopyWriter.getLimitTips();
        String successTip = wdCopyWriter.getSuccessTip(CodeType);

        //提现到账限制提示
        if (arriveTimeCWs != null) {
            if (arriveTimeCWs.size() > 1) {//提现到账方式
                if (bankCard != null && bankCard.isBussinessAccountCard()) {
                    textShow = wdCopyWriter.getToBLimitTips();
                } else {
                    textShow = ttLimit;
                }
            } else {
                textShow = successTip;
            }
        }
        return textShow;
    }

    private void setBottomText(String code) {
        bankLimitTv.setText(getBottomText(code));
    }

    /**
     * 是否启用银行卡选择
     *
     * @param enable
     */
    private void enableBankClick(boolean enable) {
        personalCardContainer.setClickable(enable);
        personalCardContainer.setEnabled(enable);
        personalCardContainer.setOnClickListener(enable ? onViewClicked : null);
        findViewById(R.id.iv_arrow).setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        businessAccountCard.setClickable(enable);
        businessAccountCard.setEnabled(enable);
    }

    /**
     * 重置表单状态,这里重置除金额相关状态的表单以外的其他表单状态
     */
    private void refreshFormStateIgnoreAmount() {
        // Marks every arrival way selectable, picks the first one, then revalidates. The amount
        // itself is left untouched.
        if (mArriveTimeCWs == null) {
            return;
        }

        //先把所有标签设置为可选
        for (int i = 0; i < mArriveTimeCWs.size(); i++) {
            WithdrawCopyWriter.ArriveTimeCW amount = mArriveTimeCWs.get(i);
            amount.setEnable(true);
        }

        if (mArriveTimeCWs.size() > 0) {
            this.mChosenCodeType = mArriveTimeCWs.get(0).getCodeType();
        }
        enableSubmitIfFormValid();
    }

    private void setBankData(BankCard bankCard) {
        // Three mutually exclusive states: no card shows only the add-card entry, a business card
        // shows the custom card view, and a personal card shows icon, bank name and tail number.
        if (bankCard == null) {
            businessAccountCard.setVisibility(View.GONE);
            personalCardContainer.setVisibility(View.GONE);
            mAddCard.setVisibility(View.VISIBLE);
            return;
        }

        if (bankCard.isBussinessAccountCard()) {
            businessAccountCard.setVisibility(View.VISIBLE);
            personalCardContainer.setVisibility(View.GONE);
            mAddCard.setVisibility(View.GONE);
            businessAccountCard.setBankCard(bankCard);
        } else {
            businessAccountCard.setVisibility(View.GONE);
            personalCardContainer.setVisibility(View.VISIBLE);
            mAddCard.setVisibility(View.GONE);
            ImageUtil.load(iv_bank_ic, bankCard.getIconUrl());
            tv_bank_name.setText(String.format("%s 借记卡", bankCard.getBankName()));
            // Shows the last four characters, so "6222000012345678" shows "尾号5678". A card number
            // of four or fewer characters leaves the previous tail text in place.
            if (bankCard.getCardNo().length() > 4) {
                final String bankCardTailNumber = bankCard.getCardNo().substring(bankCard.getCardNo().length() - 4);
                tv_bank_num.setText(String.format("尾号%s", bankCardTailNumber));
            }
        }
    }

    /**
     * 实时计费
     */
    private void startCheckAmount() {
        // The fee check needs a card because it sends the card's bank name. Submit stays disabled
        // while the request runs.
        if (bankCard == null) {
            return;
        }
        tv_submit.setEnabled(false);

        MobilePayResClient.getInstance().checkPayout(this, et_amount.getText().toString(), bankCard.getBankName(), new AbstractRestClient.ResponseCallBack() {
            @Override
            public void onFailure(Response response, Throwable e) {
                // Failure keeps submit disabled and sets networkError, so the next arrival-way tap
                // retries the check.
                networkError = true;
                tv_submit.setEnabled(false);
            }

            @Override
            public void onSuccess(Response response) {
                networkError = false;
                // A null fee model returns with submit still disabled. Otherwise the enable flags
                // go to the adapter, which may switch the chosen way, and then the form is
                // revalidated.
                withdrawFee = (WithdrawFee) response.getModel();
                if (withdrawFee == null) {
                    return;
                }
                mChooseArriveWayAdapter.setNewData(withdrawFee);
                enableSubmitIfFormValid();
            }
        });

    }

    /**
     * The fee's real amount for the chosen code type, parsed as a double. It is 0 when no fee
     * check has succeeded yet, and this value is what gets sent to withdraw.
     */
    private double getCalculateAmount() {
        if (withdrawFee == null)
            return 0;
        return Double.parseDouble(withdrawFee.getRealAmount(mChosenCodeType));
    }

    /**
     * 当前表单填写是否有效,若有效,则提交按钮可用,同时更新可转出余额
     */
    private void enableSubmitIfFormValid() {

        // When the copy reports T0/D0 disabled, the choice is forced back to T1 before the limit
        // is read.
        if (wdCopyWriter != null && !wdCopyWriter.isT0OrD0Enabled()) {
            mChosenCodeType = T1;
        }

        if(wdCopyWriter!=null){
            // The transferable balance depends on the chosen code type and is reread every time
            // the form is validated, except a given earnest-money amount, which updateHint keeps.
            mWalletBalance = wdCopyWriter.getBalance(mChosenCodeType);
            updateHint(MoneyUtil.toString(mWalletBalance));
            setBottomText(mChosenCodeType);
        }
        // The hint always shows the limit that has just been settled.
        et_amount.setHint(String.format("可转出余额%s元", MoneyUtil.toString(mWalletBalance)));

        // Redraws the checkboxes, since mChosenCodeType may have changed above.
        mChooseArriveWayAdapter.notifyDataSetChanged();
        long amount = MoneyUtil.toCent(et_amount.getText().toString());
        // Submit needs a fee result, non-empty text, a known code type and 0 < amount <= limit.
        // With a limit of 10000 from toCent, typing the amount that converts to 5000 enables it.
        tv_submit.setEnabled(this.withdrawFee != null && !TextUtils.isEmpty(et_amount.getText())
                && (TextUtils.equals(mChosenCodeType, T1)
                || TextUtils.equals(mChosenCodeType, T0)
                || TextUtils.equals(mChosenCodeType, D0))
                && amount > 0
                && amount <= mWalletBalance);
    }

    @NBSInstrumented
    class ChooseArriveWayAdapter extends RecyclerView.Adapter<ChooseArriveWayAdapter.VH> {

        class VH extends RecyclerView.ViewHolder {
            View itemRoot;
            TextView tv_tx_title;
            TextView tv_tx_tip;
            ImageView iv_checkbox;

            VH(View itemView) {
                super(itemView);
                itemRoot = itemView.findViewById(R.id.root);
                iv_checkbox = (ImageView) itemView.findViewById(R.id.iv_checkbox);
                tv_tx_title = (TextView) itemView.findViewById(R.id.tv_tx_title);
                tv_tx_tip = (TextView) itemView.findViewById(R.id.tv_tx_tip);
            }
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(NewWithdrawActivity.this).inflate(R.layout.walletsdk_item_choose_code_type, parent, false);
            return new VH(convertView);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            NBSActionInstrumentation.setRowTagForList(holder, position);
            final WithdrawCopyWriter.ArriveTimeCW arriveTimeCW = mArriveTimeCWs.get(position);
            if (arriveTimeCW == null) {
                return;
            }
            boolean enable = arriveTimeCW.isEnable();
            holder.itemRoot.setEnabled(enable);
            holder.tv_tx_title.setEnabled(enable);
            holder.tv_tx_tip.setEnabled(enable);

            // A disabled row never shows as checked, even when it holds the chosen code.
            boolean checked = enable && TextUtils.equals(arriveTimeCW.getCodeType(), mChosenCodeType);
            holder.iv_checkbox.setBackgroundResource(checked ? R.drawable.icon_checkbox_trans_checked :
                    R.drawable.icon_checkbox_trans_uncheck);

            holder.tv_tx_title.setText(arriveTimeCW.getTxTitle());
            holder.tv_tx_tip.setText(arriveTimeCW.getTxTip());
            // Recycled view holders keep the listener from an earlier binding, so disabled rows
            // clear it explicitly.
            if (enable) {
                holder.itemRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        String codeType = arriveTimeCW.getCodeType();
                        // Tapping the row that is already chosen changes nothing.
                        if (TextUtils.equals(codeType, mChosenCodeType)) {
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }

                        mChosenCodeType = codeType;
                        // Switching moves the limit to that way's balance. If the last fee check
                        // failed, it is rerun instead of validating against a stale fee.
                        mWalletBalance = arriveTimeCW.getBalance();
                        updateHint(MoneyUtil.toString(mWalletBalance));
                        //表单只有提现时效这一项，所以可以直接刷新全表状态
                        if (networkError) {
                            startCheckAmount();
                        } else {
                            enableSubmitIfFormValid();
                        }
                        ChooseArriveWayAdapter.this.notifyDataSetChanged();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                holder.itemRoot.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return mArriveTimeCWs.size();
        }

        /**
         * Copies each ArriveWay's enable flag onto the items with the same code type. Items with
         * no matching ArriveWay keep their current flag.
         */
        void setNewData(WithdrawFee withdrawFee) {

            List<WithdrawFee.ArriveWay> arriveWays = withdrawFee.getList();
            for (int i = 0; i < mArriveTimeCWs.size(); i++) {
                WithdrawCopyWriter.ArriveTimeCW arriveTimeCW = mArriveTimeCWs.get(i);
                for (int j = 0; j < arriveWays.size(); j++) {
                    WithdrawFee.ArriveWay arriveWay = arriveWays.get(j);
                    if (TextUtils.equals(arriveTimeCW.getCodeType(), arriveWay.getCodeType())) {
                        boolean enable = arriveWay.isEnable();
                        mArriveTimeCWs.get(i).setEnable(enable);
                    }
                }
            }

            //到账方式数据：是否切换
            if (!needForceSetArriveWay()) {
                this.notifyDataSetChanged();
                return;
            }

            //切换到第一个可用的到账方式
            for (WithdrawCopyWriter.ArriveTimeCW arriveWay : mArriveTimeCWs) {
                if (arriveWay.isEnable()) {
                    mChosenCodeType = arriveWay.getCodeType();
                    mWalletBalance = arriveWay.getBalance();
                    et_amount.setHint(String.format("可转出余额%s元", MoneyUtil.toString(mWalletBalance)));
                    break;
                }
            }
            this.notifyDataSetChanged();
            return;
        }

        /**
         * 判断到账方式是否需要强制切换
         *
         * @return
         */
        boolean needForceSetArriveWay() {
            // True only when an item carries the chosen code and that item is disabled. A chosen
            // code that matches no item gives false.
            for (WithdrawCopyWriter.ArriveTimeCW arriveWay : mArriveTimeCWs) {
                if (TextUtils.equals(arriveWay.getCodeType(), mChosenCodeType)) {
                    return !arriveWay.isEnable();
                }
            }
            return false;
        }
    }

    /**
     * 点击提交按钮处理
     */
    private void showWithDrawDialog() {
        // Writes the chosen code type onto the fee before the dialog shows it. A verified password
        // leads straight to withDrawProcess with the real amount.
        withdrawFee.setCodeType(mChosenCodeType);
        MyDialog myDialog = new MyDialog(this, R.style.Alphadialog);
        myDialog.setBusinessAccount(bankCard != null && bankCard.isBussinessAccountCard());
        myDialog.showCommonPayDialog(this, MyDialog.PayDialogType.WITHDRAW, withdrawFee);
        myDialog.setOnPayPasswordListener(new PayPasswordListener() {
            @Override
            public void onVerifyPasswordSuccess(String password) {
                withDrawProcess(getCalculateAmount(), password);
            }
        });
        BuryUtil.addBury("DSC_WALLET_BILL_ROLL_OUT_PASSWORD");
    }

    public void onEvent(Message msg) {
        // Only a Message whose what equals REQUEST_CODE_CONFIRM reopens the password dialog. All
        // other messages are ignored.
        switch (msg.what) {
            case REQUEST_CODE_CONFIRM:
                showWithDrawDialog();
                break;
        }
    }

    /**
     * 提现操作
     *
     * @param amount
     * @param password
     */
    private void withDrawProcess(double amount, String password) {
        // Always withdraws to the currently selected bankCard.
        newWithdraw(amount, password, bankCard);
    }

    private void newWithdraw(final double amount, String password, final BankCard bankCard) {

        final LoadingPayDialog loadingPayDialog = new LoadingPayDialog(this);
        loadingPayDialog.setMessage("正在转出");
        loadingPayDialog.show();

        // An empty chosen code falls back to T1. The card-type field is "0" for a business account
        // and "1" otherwise, and the purpose is "MARGIN" for earnest money and "FUNDOUT"
        // otherwise.
        String bankNum = bankCard.getBank_num();
        String codeType = TextUtils.isEmpty(mChosenCodeType) ? T1 : mChosenCodeType;

        String bankBranchName = bankCard.getBankBranchName();
        // The real amount goes back through MoneyUtil.toCent, and the password is encrypted before
        // it is sent.
        ServiceAccessor.getWalletSpayService().withdraw(MoneyUtil.toCent(amount),
                mBusinessCode, bankNum, bankCard.getBankName(), bankBranchName,
                bankCard.getOwnerName(), bankCard.getId(), codeType,
                EncryptUtils.encryptPassword(password), bankCard.isBussinessAccountCard() ? "0" : "1",
                isEarnestMoney ? "MARGIN" : "FUNDOUT", withdrawExtensionInfo).enqueue(new AbsCallback<WithdrawResultDTO>() {
            @Override
            public void onResponse(Call<StdResponse<WithdrawResultDTO>> call, retrofit2.Response<StdResponse<WithdrawResultDTO>> response) {
                super.onResponse(call, response);
                loadingPayDialog.dismiss();
                // Finishes this screen and opens the confirmation screen with the card, fee,
                // amount and tips.
                CommonUtils.finishActivityWithAnim(NewWithdrawActivity.this, R.anim.slide_right_out);
                Intent intent = new Intent(NewWithdrawActivity.this, WithdrawConfrimActivity.class);
                intent.putExtra("KEY_BANK_DATA", bankCard);
                if (withdrawFee != null) {
                    withdrawFee.setCodeType(mChosenCodeType);
                }
                intent.putExtra("KEY_WITHDRAW_FEE", withdrawFee);
                // The amount is sent as a double turned into text, so 99.5 becomes "99.5".
                intent.putExtra("KEY_WITHDRAW_AMOUNT", "" + amount);
                intent.putExtra("KEY_RESULT_INFO", wdCopyWriter.getResultTips());
                intent.putExtra("KEY_TO_ACCOUT_TIME", "");
                intent.putExtra("KEY_SUCCESS_TIP", wdCopyWriter.getSuccessTip(mChosenCodeType));
                startActivityForResult(intent, REQUEST_CODE_CONFIRM);
            }

            @Override
            public void onFailure(Call<StdResponse<WithdrawResultDTO>> call, Throwable t) {
                // Shows the failure state for one second before dismissing it, and shows a toast
                // built from the error.
                loadingPayDialog.setMessage("转出失败");
                loadingPayDialog.setIcon(R.drawable.ic_pay_fail);
                HANDLER.postDelayed(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        loadingPayDialog.dismiss();
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 1000);
                NetworkToastUtil.showMessage(t, getString(R.string.submit_failed));
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CommonUtils.finishActivityWithAnim(this, R.anim.slide_right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_BANK_CARD:
                if (data == null) {
                    return;
                }
                // The chooser's card replaces the current one. The fee check reruns after 50 ms
                // because the fee depends on the card's bank name.
                BankCard card = (BankCard) data.getSerializableExtra(KEY_BANK_CARD);
                bankCard = card;
                setBankData(card);
                HANDLER.removeCallbacks(mCheckAmountRunnable);
                HANDLER.postDelayed(mCheckAmountRunnable, 50);
                break;
            case REQUEST_CODE_CONFIRM:
                // An OK result from the confirmation screen finishes this one.
                finish();
                break;
        }
    }

    /**
     * The remaining overrides only add instrumentation hooks around the default behaviour.
     */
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
