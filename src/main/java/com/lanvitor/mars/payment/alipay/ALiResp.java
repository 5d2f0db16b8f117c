/*
 * Code and message of an Alipay response passed to ALiLink.onResp. ALiToPay reports success
 * whenever code contains "success".
 */
package com.lanvitor.mars.payment.alipay;

public class ALiResp {

    public String code;
    public String msg;

    public  ALiResp(String code, String msg){
        this.code = code;
        this.msg = msg;

    }
}
