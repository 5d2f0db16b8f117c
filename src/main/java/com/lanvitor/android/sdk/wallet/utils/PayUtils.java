/*
 * Runs the wallet's multi-step flows between screens. Each flow queries the server through
 * MobilePayResClient, then starts the next activity or router URL based on the result. A flow
 * entrance, stored in preferences or passed along, decides where a card check or a card binding
 * leads. The static WithdrawParams, set by whoever last constructed one, decides whether a deposit
 * withdrawal opens the business page or the native screen. Failures toast the server's message or
 * a fixed text and leave the current screen in place.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.wallet.activity.AddBankCardActivity;
import com.lanvitor.android.sdk.wallet.activity.BindBankcardAuthActivity;
import com.lanvitor.android.sdk.wallet.activity.ForgetPayPasswordActivity;
import com.lanvitor.android.sdk.wallet.activity.MyBankCardListActivity;
import com.lanvitor.android.sdk.wallet.activity.NewWithdrawActivity;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.api.model.ListResult;
import com.lanvitor.android.sdk.wallet.api.model.SupportBank;
import com.lanvitor.android.sdk.wallet.dialogs.ConfirmDialog;
import com.lanvitor.android.sdk.wallet.model_helper.OnResultListener;
import com.lanvitor.android.sdk.wallet.network.response_data.EarnestMoneyList;
import com.lanvitor.android.utils.ToastUtil;

import org.json.JSONObject;

import java.util.Map;

/**
 * The wallet's flows between screens: card checks before a withdrawal, binding a card, business
 * account pages and the forgotten-password prompt.
 */
public final class PayUtils {
    /**
     * Intent extra key under which the SupportBank travels to AddBankCardActivity.
     */
    public static final String KEY_SUPPORT_BANK = "SUPPORT_SELECT_BANK_CARD";
    /**
     * Set by the latest WithdrawParams constructor and read by gotoEarnestMoneyWithdraw. It stays
     * null until one is created, and null counts as a person.
     */
    private static WithdrawParams sWithdrawParams;

    /**
     * How an earnest money withdrawal goes on: the enterprise flag, and for a person the view the
     * password panels hang on.
     */
    public static class WithdrawParams {
        final boolean isEnterprise;
        View personalRoot;

        public WithdrawParams(boolean isEnterprise) {
            this.isEnterprise = isEnterprise;
            // Each new instance replaces the shared one, so the last one constructed decides every
            // later withdrawal.
            sWithdrawParams = this;
        }

        public void setPersonalParams(View root) {
            personalRoot = root;
        }
    }

    /**
     * No bound card opens the bind-card flow; else the card list (entrance "my bank card") or
     * the withdrawal.
     */
    public static void checkAuthBankCard(final Activity activity, View root) {
        // The entrance stored earlier in the flow. When none was stored it is empty, which leads
        // to the withdrawal branch.
        final String entrance = (String) SharedPreferencesUtils.getParam(activity, "KEY_WALLET_ENTRANCE_AND_PAY", "");
        MobilePayResClient.getInstance().getMyBankCards(activity, "N", new AbstractRestClient.ResponseCallBack() {
            @Override
            public void onSuccess(Response response) {
                // Casts the model to ListResult. An empty list means no bound card, so the bind
                // flow starts before anything else.
                if (((ListResult<?>) response.getModel()).getList().isEmpty()) {
                    activity.startActivity(new Intent(activity, BindBankcardAuthActivity.class));
                } else if ("WALLET_MY_BANK_CARD".equals(entrance)) {
                    activity.startActivity(new Intent(activity, MyBankCardListActivity.class));
                } else {
                    activity.startActivity(new Intent(activity, NewWithdrawActivity.class));
                }
            }

            @Override
            public void onFailure(Response response, Throwable throwable) {
                NetworkToastUtil.showResponseMessage(response, throwable, "查询银行卡列表失败");
            }
        });
    }

    public static void checkHasPassword(final OnResultListener<Boolean> listener) {
        MobilePayResClient.getInstance().hasPassword(new AbstractRestClient.ResponseCallBack() {
            @Override
            public void onSuccess(Response response) {
                // optBoolean gives false when r_code is missing or not a boolean, so a malformed
                // reply reads as no password.
                listener.onSuccess(((JSONObject) response.getData()).optBoolean("r_code"));
            }

            @Override
            public void onFailure(Response response, Throwable throwable) {
                // Only the throwable is passed on; the response and its message are not.
                listener.onFailure(throwable);
            }
        });
    }

    /**
     * Binds the card with its phone and code; the flow then goes back to where it began.
     */
    public static void addBankCard(final Activity activity, View root, SupportBank supportBank, final String entrance) {
        MobilePayResClient.getInstance().addBankCard(supportBank, new AbstractRestClient.ResponseCallBack() {
            @Override
            public void onSuccess(Response response) {
                ToastUtil.show("绑卡成功");
                // The withdraw entrance returns to the withdrawal screen. Any other entrance, null
                // included, returns to the card list.
                Class<?> target = "WALLET_WITHDRAW".equals(entrance) ? NewWithdrawActivity.class : MyBankCardListActivity.class;
                // CLEAR_TOP closes the activities above an existing instance of the target, so the
                // bind-card steps do not stay in the back stack.
                activity.startActivity(new Intent(activity, target).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                // Finishing also removes this screen when the target was not already in the stack.
                activity.finish();
            }

            @Override
            public void onFailure(Response response, Throwable throwable) {
                NetworkToastUtil.showResponseMessage(response, throwable, "绑卡失败");
            }
        });
    }

    /**
     * Goes on to the card number with the owner's name and ID number.
     */
    public static void bankCardIdentify(Activity activity, String entrance, SupportBank supportBank, String type) {
        // Finishing drops the identity screen, so back from the card-number screen skips it.
        activity.startActivity(new Intent(activity, AddBankCardActivity.class).putExtra(KEY_SUPPORT_BANK, supportBank));
        activity.finish();
    }

    /**
     * Sends the real-name application ("name", "id_number"), then goes on to the card number.
     */
    public static void sendApply(final Activity activity, final String entrance, Map<String, Object> confMaps) {
        final SupportBank supportBank = new SupportBank();
        // Both values are cast to String; a missing key gives null.
        supportBank.setRealName((String) confMaps.get("name"));
        supportBank.setIdCardNum((String) confMaps.get("id_number"));
        MobilePayResClient.getInstance().realNameApply(supportBank, new AbstractRestClient.ResponseCallBack() {
            @Override
            public void onSuccess(Response response) {
                // The same SupportBank carries the name and ID number on to the card-number
                // screen.
                bankCardIdentify(activity, entrance, supportBank, "0");
            }

            @Override
            public void onFailure(Response response, Throwable throwable) {
                NetworkToastUtil.showResponseMessage(response, throwable, "实名认证失败");
            }
        });
    }

    public static String generateReactNativePageUrl(String module, String path) {
        // path goes inside a JSON object, and Uri.encode escapes that for the query. Module "m"
        // with path "/x" gives ://open/reactnative?module=m&props=%7B%22path%22%3A%22%2Fx%22%7D
        // after the host scheme.
        return Sdk.getHostInfo().getScheme() + "://open/reactnative?module=" + Uri.encode(module)
                + "&props=" + Uri.encode("{\"path\":\"" + path + "\"}");
    }

    /**
     * The business account page: withdraw with a bound card (hasCard 1), else bind one.
     */
    public static String generateBusinessAccountUrl(int hasCard, int bindStatus) {
        // Any hasCard but 1 counts as no card: hasCard 0 with bindStatus 2 gives path
        // /BusinessAccount/Bind?bindStatus=2.
        return generateReactNativePageUrl("dfc_wallet_rn", hasCard == 1 ? "/BusinessAccount/Withdraw"
                : "/BusinessAccount/Bind?bindStatus=" + bindStatus);
    }

    public static void cashOutBusinessAccount(Activity activity, boolean hasCard, int bindStatus) {
        // Maps the boolean to the 1 or 0 that generateBusinessAccountUrl expects.
        Router.start(activity, generateBusinessAccountUrl(hasCard ? 1 : 0, bindStatus));
    }

    public static void gotoBusinessBindCardPage(Activity activity, int bindStatus, SearchManager.OnCancelListener cancelListener) {
        // Always opens the bind page, since hasCard goes in as 0.
        Router.start(activity, generateBusinessAccountUrl(0, bindStatus));
    }

    /**
     * Withdraws from a deposit account: its balance and codes go to the withdrawal screen.
     */
    public static void gotoEarnestMoneyWithdraw(Context context, EarnestMoneyList.EarnestMoneyItem item) {
        // An enterprise goes to the business withdraw page (hasCard 1, bindStatus -1) and never
        // reads item.
        if (sWithdrawParams != null && sWithdrawParams.isEnterprise) {
            Router.start(context, generateBusinessAccountUrl(1, -1));
            return;
        }
        // A person's withdrawal passes the deposit account's available balance text, business code
        // and account code as extras.
        context.startActivity(new Intent(context, NewWithdrawActivity.class)
                .putExtra(NewWithdrawActivity.KEY_IS_EARNEST_MONEY, true)
                .putExtra(NewWithdrawActivity.KEY_AVAILABLE_EARNEST_MONEY_AMOUNT, item.availableBalance)
                .putExtra(NewWithdrawActivity.KEY_BUSINESS_CODE, item.businessCode)
                .putExtra(NewWithdrawActivity.KEY_EXTENSION, item.accountCode));
    }

    /**
     * A wrong pay password: retry, or go to the forgotten-password screen.
     */
    public static ConfirmDialog showForgetPwdDialog(final Context context, String message, int errorCount) {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setMessage(message).setLeftButton("忘记密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the reset screen opens, so the dialog does not remain over it.
                dialog.dismiss();
                context.startActivity(new Intent(context, ForgetPayPasswordActivity.class));
            }
        }).setRightButton("重新输入", null);
        dialog.show();
        return dialog;
    }

    private PayUtils() {
    }
}
