/*
 * Callback contract for Alipay participants that ALiChain notifies of requests and responses.
 */
package com.lanvitor.mars.payment.alipay;

public interface ALiLink {

    void sendReq();

    void onReq(String req);

    void onResp(ALiResp aLiResp);
}
