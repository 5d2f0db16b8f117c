/*
 * Holds the bankCardId the server returns in its captcha check reply.
 */
package com.lanvitor.android.sdk.wallet.network.response_data;

public class CaptchaCheckDTO {
    public String bankCardId;
}
