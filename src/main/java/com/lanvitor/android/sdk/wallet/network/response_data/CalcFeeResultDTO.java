/*
 * Holds two cent amounts parsed from the fee calculation reply.
 */
package com.lanvitor.android.sdk.wallet.network.response_data;

/**
 * A collection's fee and what arrives, in cents.
 */
public class CalcFeeResultDTO {
    public long feeFens;
    public long arrivalFens;
}
