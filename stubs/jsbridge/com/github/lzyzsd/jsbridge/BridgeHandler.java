// Stand-in for JsBridge (com.github.lzyzsd), which no reachable registry serves: a handler of page calls.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
