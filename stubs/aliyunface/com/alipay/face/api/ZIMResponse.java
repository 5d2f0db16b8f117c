/* Stand-in for the Aliyun ZIM face SDK (not served): a verification outcome. */
package com.alipay.face.api;

public class ZIMResponse {
    public int code;
    public String reason;
}
