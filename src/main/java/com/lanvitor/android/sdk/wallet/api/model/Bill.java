/*
 * Plain public fields that Gson fills by name; amount and created_at stay unparsed text.
 */
package com.lanvitor.android.sdk.wallet.api.model;

/**
 * One line of the records, read by Gson: what, how much (yuan, signed text) and when.
 */
public class Bill {
    public String title;
    public String amount;
    public String created_at;
}
