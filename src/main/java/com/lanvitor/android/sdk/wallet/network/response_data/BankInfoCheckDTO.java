/*
 * Holds one field, bindNo, parsed from the server's reply.
 */
package com.lanvitor.android.sdk.wallet.network.response_data;

/**
 * The quick-pay binding the server opened for a card, whose code it sent by SMS.
 */
public class BankInfoCheckDTO {
    public String bindNo;
}
