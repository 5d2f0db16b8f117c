/*
 * Retrofit interface for the wallet server. Each method maps to a path relative to the Retrofit
 * base URL and returns a Call whose body is the StdResponse envelope around typed data. GET calls
 * send their arguments as query parameters; POST calls are form-encoded and send them as fields. A
 * Call runs once, by execute or enqueue, so a retry needs clone or a new call.
 */
package com.lanvitor.android.sdk.wallet.network;

import com.google.gson.JsonObject;
import com.lanvitor.android.sdk.wallet.api.model.BillsData;
import com.lanvitor.android.sdk.wallet.network.response_data.AuditInfo;
import com.lanvitor.android.sdk.wallet.network.response_data.BankInfoCheckDTO;
import com.lanvitor.android.sdk.wallet.network.response_data.CalcFeeResultDTO;
import com.lanvitor.android.sdk.wallet.network.response_data.CaptchaCheckDTO;
import com.lanvitor.android.sdk.wallet.network.response_data.EarnestMoneyList;
import com.lanvitor.android.sdk.wallet.network.response_data.MyWalletInfoDTO;
import com.lanvitor.android.sdk.wallet.network.response_data.PayMethodListDTO;
import com.lanvitor.android.sdk.wallet.network.response_data.WithdrawResultDTO;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.ext.bean.StdResponse;

/**
 * The wallet server's calls that answer in the standard envelope.
 */
public interface WalletSpayService {

    /**
     * No parameters; the envelope's data becomes a MyWalletInfoDTO.
     */
    @GET("wallet/info")
    Call<StdResponse<MyWalletInfoDTO>> getMyWalletInfo();

    /**
     * Page and size give the paging; type chooses which bills are listed.
     */
    @GET("wallet/bills")
    Call<StdResponse<BillsData>> getBillList(@Query("type") String type, @Query("page") int page, @Query("size") int size);

    /**
     * Same paging as the bill list, narrowed to one account by accountCode.
     */
    @GET("wallet/margin/bills")
    Call<StdResponse<BillsData>> getEarnestMoneyBillList(@Query("type") String type, @Query("page") int page,
                                                         @Query("size") int size, @Query("accountCode") String accountCode);

    /**
     * No type filter here, only paging.
     */
    @GET("wallet/bills/pending")
    Call<StdResponse<BillsData>> getPendingBillList(@Query("page") int page, @Query("size") int size);

    /**
     * No parameters; the data becomes an EarnestMoneyList.
     */
    @GET("wallet/margin/accounts")
    Call<StdResponse<EarnestMoneyList>> getEarnestMoneyAccountList();

    /**
     * The data is left as a raw JsonObject, and callers read its fields themselves.
     */
    @GET("wallet/business/card")
    Call<StdResponse<JsonObject>> hasCard();

    /**
     * Also raw JsonObject data, read by the caller.
     */
    @GET("wallet/enterprise")
    Call<StdResponse<JsonObject>> isEnterprise();

    /**
     * Retrofit leaves out a query parameter whose value is null, so either code may be omitted.
     */
    @GET("wallet/pay_methods")
    Call<StdResponse<PayMethodListDTO>> getPayMethodList(@Query("businessCode") String businessCode,
                                                         @Query("businessType") String businessType);

    /**
     * Creates the channel's order: data "payInfo" is Alipay's order string, or WeChat Pay's
     * request (appid, partnerid, prepayid, noncestr, timestamp, package, sign).
     */
    @FormUrlEncoded
    @POST("wallet/pay")
    Call<StdResponse<JsonObject>> pay(@Field("channelName") String channelName, @Field("amount") long amount,
                                      @Field("businessCode") String businessCode, @Field("paymentCode") String paymentCode,
                                      @Field("sign") String sign, @Field("accountCode") String accountCode,
                                      @Field("rechargeType") String rechargeType);

    /**
     * amount is a long and goes out as its decimal text, e.g. 1000 as amount=1000; null strings
     * are dropped from the query.
     */
    @GET("wallet/fee")
    Call<StdResponse<CalcFeeResultDTO>> calcFee(@Query("amount") long amount, @Query("channelName") String channelName,
                                                @Query("businessCode") String businessCode, @Query("businessType") String businessType);

    /**
     * Opens a quick-pay binding of the card; the server sends its code by SMS.
     */
    @FormUrlEncoded
    @POST("wallet/quickpay/bank_info")
    Call<StdResponse<BankInfoCheckDTO>> bankInfoCheck(@Field("bankCardNo") String bankCardNo, @Field("realName") String realName,
                                                      @Field("mobile") String mobile, @Field("idCardNo") String idCardNo,
                                                      @Field("channelCode") String channelCode);

    /**
     * Nine form fields; Retrofit omits a field whose value is null, while the int isNewBind is
     * always sent.
     */
    @FormUrlEncoded
    @POST("wallet/quickpay/captcha")
    Call<StdResponse<CaptchaCheckDTO>> captchaCheck(@Field("bankCardNo") String bankCardNo, @Field("realName") String realName,
                                                    @Field("mobile") String mobile, @Field("idCardNo") String idCardNo,
                                                    @Field("channelCode") String channelCode, @Field("captcha") String captcha,
                                                    @Field("bindNo") String bindNo, @Field("isNewBind") int isNewBind,
                                                    @Field("bankCardId") String bankCardId);

    /**
     * Takes no arguments; AuditInfo is parsed from the envelope's data.
     */
    @GET("wallet/audit")
    Call<StdResponse<AuditInfo>> getAuditInfo();

    /**
     * Twelve form fields; the primitive amount is always sent, and any null string among the
     * others is left out of the body.
     */
    @FormUrlEncoded
    @POST("wallet/withdraw")
    Call<StdResponse<WithdrawResultDTO>> withdraw(@Field("amount") long amount, @Field("businessCode") String businessCode,
                                                  @Field("bankNum") String bankNum, @Field("bankName") String bankName,
                                                  @Field("bankBranchName") String bankBranchName, @Field("ownerName") String ownerName,
                                                  @Field("cardId") String cardId, @Field("codeType") String codeType,
                                                  @Field("payPassword") String payPassword, @Field("cardType") String cardType,
                                                  @Field("withdrawType") String withdrawType, @Field("extensionInfo") String extensionInfo);
}
