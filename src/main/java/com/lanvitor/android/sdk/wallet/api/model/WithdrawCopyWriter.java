/*
 * Carries the withdrawal screen's texts and options, parsed by Gson from a JSON object, with one
 * ArriveTimeCW entry per withdrawal type keyed by codeType. Every lookup scans that list in order
 * and returns from the first entry whose codeType matches, falling back to an empty string, false
 * or zero when none does. Balances are kept as text and turned into cents only when read.
 */
package com.lanvitor.android.sdk.wallet.api.model;

import android.content.Context;
import android.text.TextUtils;

import com.bonree.sdk.agent.engine.external.GsonInstrumentation;
import com.bonree.sdk.agent.engine.external.JSONObjectInstrumentation;
import com.google.gson.Gson;
import com.lanvitor.android.sdk.wallet.utils.MoneyUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawCopyWriter implements JsonConvertable<WithdrawCopyWriter> {

    /**
     * 各个选项
     */
    private ArrayList<ArriveTimeCW> items;

    private String limitTips;//当提现金额在范围内时提现提示语
    private String notification;//公告
    private String notifaction;//公告
    private String r_code;//验证码
    private Boolean showBCard;//是否显示提现到银行卡
    private String toBLimitTips;//提现到B类账户时提示语
    private String miniTipTop;//提示语显示在选择提现类型之下，alert之上
    private String bankCardProtocol;//协议URL
    private String resultTips;
    private String bankNumTip;
    /**
     * Because Gson builds the object through its no-argument constructor, this stays true when the
     * JSON lacks the key.
     */
    private boolean enableClickBank = true;
    public boolean isEnableClickBank() {
        return enableClickBank;
    }

    public String getResultTips() {
        return resultTips;
    }

    public String getBankNumTip() {
        return bankNumTip;
    }

    public ArrayList<ArriveTimeCW> getItems() {
        return items;
    }

    public String getLimitTips() {
        return limitTips;
    }

    public String getToBLimitTips() {
        return toBLimitTips;
    }

    public String getMiniTipTop() {
        return miniTipTop;
    }

    public String getNotification() {
        return notification;
    }

    public String getR_code() {
        return r_code;
    }

    @Override
    public WithdrawCopyWriter fromJson(Context context, JSONObject jsonObject) throws JSONException {
        Gson gson = new Gson();
        return GsonInstrumentation.fromJson(gson, JSONObjectInstrumentation.toString(jsonObject), WithdrawCopyWriter.class);
    }

    /**
     * One withdrawal type's texts and balance, identified by codeType such as B1, T0, D0 or T1.
     */
    public static class ArriveTimeCW implements JsonConvertable {

        private String balance;
        private String codeType;//提现类型 B类账户对应 B1
        private String successTip;//成功消息提示
        private String txTip;
        private String txTitle;
        /**
         * Like enableClickBank, defaults to true when the JSON lacks the key.
         */
        private boolean enable = true;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public String getTxTip() {
            return txTip;
        }

        public String getTxTitle() {
            return txTitle;
        }

        public String getCodeType() {
            return codeType;
        }

        /**
         * balance is stored as text and converted by MoneyUtil.toCent on every call, so the result
         * is in cents.
         */
        public long getBalance() {
            return MoneyUtil.toCent(balance);
        }

        public String getSuccessTip() {
            return successTip;
        }

        @Override
        public JsonConvertable fromJson(Context context, JSONObject jsonObject) throws JSONException {
            Gson gson = new Gson();
            return GsonInstrumentation.fromJson(gson, JSONObjectInstrumentation.toString(jsonObject), ArriveTimeCW.class);
        }
    }

    /**
     * First match wins and later entries with the same codeType are ignored; a null codeType
     * matches an entry whose codeType is also null, since TextUtils.equals treats two nulls as
     * equal.
     */
    public String getSuccessTip(String codeType) {
        for (ArriveTimeCW item : items) {
            if (TextUtils.equals(item.getCodeType(), codeType)) {
                return item.getSuccessTip();
            }
        }
        return "";
    }

    /**
     * True as soon as any entry has codeType "T0" or "D0"; the entry's enable flag is not
     * consulted.
     */
    public boolean isT0OrD0Enabled() {
        for (ArriveTimeCW item : items) {
            if (TextUtils.equals(item.getCodeType(), "T0") || TextUtils.equals(item.getCodeType(), "D0")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the same result as getSuccessTip("T1").
     */
    public String getT1SuccessTip() {
        for (ArriveTimeCW item : items) {
            if (TextUtils.equals(item.getCodeType(), "T1")) {
                return item.getSuccessTip();
            }
        }
        return "";
    }

    /**
     * Returns 0 when no entry matches, which looks the same as a zero balance.
     */
    public long getBalance(String codeType) {
        for (ArriveTimeCW item : items) {
            if (TextUtils.equals(item.getCodeType(), codeType)) {
                return item.getBalance();
            }
        }
        return 0;
    }

    /**
     * Returns the boxed value, which is null when the key is absent, so check for null before
     * using it as a boolean.
     */
    public Boolean isShowBCard() {
        return showBCard;
    }

    public String getBankCardProtocol() {
        return bankCardProtocol;
    }
}
