/*
 * Gson reads the created collection's public trade_code from the data; each parse returns a new
 * instance and leaves the receiver untouched.
 */
package com.lanvitor.android.sdk.wallet.api.model;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * An online collection the server created.
 */
public class Transaction implements JsonConvertable<Transaction> {
    public String trade_code;

    @Override
    public Transaction fromJson(Context context, JSONObject jsonObject) {
        return new Gson().fromJson(jsonObject.toString(), Transaction.class);
    }
}
