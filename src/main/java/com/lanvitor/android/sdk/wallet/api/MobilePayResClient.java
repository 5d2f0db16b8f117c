/*
 * Sends each wallet request through AbstractRestClient.post with a fixed path, a flat parameter
 * map and, for the read calls, a parser; the calls without a parser leave callers to read the
 * answer's data raw. The base URL is chosen per request from production, pre-release, development
 * and a custom server set in the SDK config. Every password field goes through
 * EncryptUtils.encryptPassword, and null optional fields are dropped from the form by post.
 */
package com.lanvitor.android.sdk.wallet.api;

import android.content.Context;

import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;
import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.android.sdk.wallet.api.model.BankCard;
import com.lanvitor.android.sdk.wallet.api.model.ListResult;
import com.lanvitor.android.sdk.wallet.api.model.SupportBank;
import com.lanvitor.android.sdk.wallet.api.model.WithdrawCopyWriter;
import com.lanvitor.android.sdk.wallet.api.model.WithdrawFee;
import com.lanvitor.android.sdk.wallet.utils.EncryptUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The wallet's REST calls: cards, pay password, verification codes, withdrawal info and fee.
 * Pay passwords leave only in EncryptUtils.encryptPassword's form.
 */
public class MobilePayResClient extends AbstractRestClient {

    /**
     * Shared instance, also used by BankDataRestClient for its base URL.
     */
    private static final MobilePayResClient INSTANCE = new MobilePayResClient();

    public static MobilePayResClient getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getBaseUrl() {
        // A new selector is built for every request, so the configured custom URL is read afresh
        // on each call.
        return new BaseUrlSelector.Builder()
                .setProdUrl("https://spay.payvendor.example")
                .setPreUrl("http://scashier-web.prepub.payvendor.example")
                .setDevUrl("http://spay.testweb.payvendor.example")
                .setCustomUrl(WalletSdk.getConfig().getWalletServerBaseUrl())
                .build().select();
    }

    /**
     * Takes keys and values in turn: params("a", "1", "b", null) gives {a=1, b=null}; no arguments
     * give an empty map, and an odd count throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    public void getMyBankCards(Context context, String type, ResponseCallBack callBack) {
        post(context, "/mobile/bank_cards", params("type", type), new ListResult<>(new BankCard()), callBack);
    }

    public void deleteBankCard(Context context, String payPwd, String cardId, ResponseCallBack callBack) {
        // The password is encrypted before it is put in the map, and no parser is given, so the
        // result is the raw data only.
        post(context, "/mobile/bank_cards/delete",
                params("card_id", cardId, "pay_password", EncryptUtils.encryptPassword(payPwd)), null, callBack);
    }

    public void switchWithdrawalCard(String cardId, ResponseCallBack callBack) {
        post(null, "/mobile/bank_cards/default_withdraw", params("card_id", cardId), null, callBack);
    }

    public void verifyBankCard(SupportBank bank, String phoneNum, ResponseCallBack callBack) {
        // Uses verify type "new" with the card number already stored on the bank.
        verifyBankCard("new", bank.getCardNo(), bank, phoneNum, callBack);
    }

    public void verifyBankCard(String verifyType, String cardNo, SupportBank bank, String phoneNum, ResponseCallBack callBack) {
        // Card number and phone come from the arguments; only the name and ID number are read from
        // bank.
        post(null, "/mobile/bank_cards/verify", params("verify_type", verifyType, "card_no", cardNo,
                "real_name", bank.getRealName(), "id_card_num", bank.getIdCardNum(), "phone", phoneNum), null, callBack);
    }

    public void addBankCard(SupportBank bank, ResponseCallBack callBack) {
        // A null password stays null and post drops it, so a card can be added without
        // pay_password and encryptPassword is not called on null.
        post(null, "/mobile/bank_cards/add", params("card_no", bank.getCardNo(), "real_name", bank.getRealName(),
                "id_card_num", bank.getIdCardNum(), "phone", bank.getPhoneNum(), "v_code", bank.getvCode(),
                "pay_password", bank.getPwd() == null ? null : EncryptUtils.encryptPassword(bank.getPwd())), null, callBack);
    }

    public void realNameApply(SupportBank bank, ResponseCallBack callBack) {
        post(null, "/mobile/real_name/apply", params("name", bank.getRealName(), "id_number", bank.getIdCardNum()), null, callBack);
    }

    public void sendMessageVCode(String telephone, ResponseCallBack callBack) {
        post(null, "/mobile/vcode/sms", params("phone", telephone), null, callBack);
    }

    public void sendVoiceVCode(String telephone, ResponseCallBack callBack) {
        post(null, "/mobile/vcode/voice", params("phone", telephone), null, callBack);
    }

    public void verifyVCode(String vCode, ResponseCallBack callBack) {
        post(null, "/mobile/vcode/verify", params("v_code", vCode), null, callBack);
    }

    /**
     * The answer's data holds "r_code": true when a pay password is set.
     */
    public void hasPassword(ResponseCallBack callBack) {
        // Sends no form fields, only the token header that post adds.
        post(null, "/mobile/pay_password/exists", params(), null, callBack);
    }

    public void setPassword(String password, ResponseCallBack callBack) {
        post(null, "/mobile/pay_password/set", params("pay_password", EncryptUtils.encryptPassword(password)), null, callBack);
    }

    /**
     * A wrong password fails with data "r_error_count", the number of wrong tries so far.
     */
    public void verifyPwdOnly(String password, ResponseCallBack callBack) {
        post(null, "/mobile/pay_password/verify", params("pay_password", EncryptUtils.encryptPassword(password)), null, callBack);
    }

    /**
     * Sets a new password after a verification code (forgotten password) or the old password.
     */
    public void resetPassword(String oldPassword, String newPassword, ResponseCallBack callBack) {
        // A null old password leaves old_pay_password out of the form, which is the
        // verification-code path; the new password is always encrypted.
        post(null, "/mobile/pay_password/reset", params(
                "old_pay_password", oldPassword == null ? null : EncryptUtils.encryptPassword(oldPassword),
                "pay_password", EncryptUtils.encryptPassword(newPassword)), null, callBack);
    }

    public void getWithdrawInfo(Context context, ResponseCallBack callBack) {
        // WithdrawCopyWriter parses the answer's data into the response model.
        post(context, "/mobile/withdraw/info", params(), new WithdrawCopyWriter(), callBack);
    }

    public void checkPayout(Context context, String amount, String bankName, ResponseCallBack callBack) {
        // Amount and bank_name are sent as the given strings, and WithdrawFee parses the answer's
        // data.
        post(context, "/mobile/withdraw/fee", params("amount", amount, "bank_name", bankName), new WithdrawFee(), callBack);
    }
}
