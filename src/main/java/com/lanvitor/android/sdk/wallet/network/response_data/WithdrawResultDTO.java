/*
 * Holds the order number the server returns for a withdrawal request.
 */
package com.lanvitor.android.sdk.wallet.network.response_data;

public class WithdrawResultDTO {
    public String orderNo;
}
