// Stand-in for JsBridge (com.github.lzyzsd): takes page calls that name no registered handler and answers empty.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            // Answers an empty string; JsBridge's own DefaultHandler answers a fixed text.
            function.onCallBack("");
        }
    }
}
