// Stand-in for JsBridge (com.github.lzyzsd): the answer to a call, on either side.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
