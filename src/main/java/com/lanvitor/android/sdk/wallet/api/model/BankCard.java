/*
 * Bound bank card model: Gson fills the snake_case fields by reflection from the data object, and
 * the getters only read them back.
 */
package com.lanvitor.android.sdk.wallet.api.model;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A bound bank card, read by Gson from the card list; field names are the JSON keys.
 */
public class BankCard implements JsonConvertable<BankCard>, Serializable {
    private String id;
    private String bank_name;
    private String bank_num;
    private String bank_branch_name;
    private String card_no;
    private String owner_name;
    private String icon_url;
    private String summary;
    /**
     * Both flags stay false when the JSON lacks the key, as Gson leaves missing fields at their
     * defaults.
     */
    private boolean business_account;
    private boolean default_withdraw;

    /**
     * Never reads the receiver's own state and returns a new card, so any instance, even an empty
     * one, can serve as the parser.
     */
    @Override
    public BankCard fromJson(Context context, JSONObject jsonObject) {
        return new Gson().fromJson(jsonObject.toString(), BankCard.class);
    }

    public String getId() {
        return id;
    }

    public String getBankName() {
        return bank_name;
    }

    public String getBank_num() {
        return bank_num;
    }

    public String getBankBranchName() {
        return bank_branch_name;
    }

    public String getCardNo() {
        return card_no;
    }

    public String getOwnerName() {
        return owner_name;
    }

    public String getIconUrl() {
        return icon_url;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isBussinessAccountCard() {
        return business_account;
    }

    public boolean isDefaultWithdraw() {
        return default_withdraw;
    }
}
