/*
 * Gson-filled result of the prepare call; each parse returns a new instance, so the receiver only
 * acts as a parser.
 */
package com.lanvitor.android.sdk.wallet.api.model;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * A part payment of an order, prepared for the pay screen.
 */
public class PayPrepareInfo implements JsonConvertable<PayPrepareInfo> {
    private String sign;
    /**
     * Camel-case and public, unlike its neighbours, so Gson maps it from a JSON key spelled
     * exactly "paymentCode".
     */
    public String paymentCode;
    private String money_amount;
    private String business_code;

    @Override
    public PayPrepareInfo fromJson(Context context, JSONObject jsonObject) {
        return new Gson().fromJson(jsonObject.toString(), PayPrepareInfo.class);
    }

    public String getSign() {
        return sign;
    }

    public String getMoney_amount() {
        return money_amount;
    }

    public String getBusiness_code() {
        return business_code;
    }
}
