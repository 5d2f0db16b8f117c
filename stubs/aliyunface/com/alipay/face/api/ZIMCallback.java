/* Stand-in for the Aliyun ZIM face SDK (not served): the verification listener. */
package com.alipay.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
