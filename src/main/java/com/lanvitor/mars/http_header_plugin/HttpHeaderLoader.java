/*
 * Builds a copy of the stored header configuration that keeps only the enabled request and
 * response headers, in their stored order. It delivers that copy in a map under the key
 * "httpHeader" to the Router callback for the given request code. The filtering works on a freshly
 * read wrapper, so the stored data, including its disabled entries, stays unchanged.
 */
package com.lanvitor.mars.http_header_plugin;

import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.mars.http_header_plugin.pojo.HttpHeader;
import com.lanvitor.mars.http_header_plugin.pojo.HttpHeaderStore;
import com.lanvitor.mars.http_header_plugin.pojo.HttpHeaderWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HttpHeaderLoader {

  /**
   * 读取已启用的请求头和响应头，通过 Router 回调返回
   *
   * @param context     上下文
   * @param requestCode Router 回调的请求码
   */
  public static void load(Context context, int requestCode) {

    HttpHeaderWrapper headerWrapper = HttpHeaderStore.read(context);
    List<HttpHeader> validRequestHeaders = new ArrayList<>();
    List<HttpHeader> validResponseHeaders = new ArrayList<>();

    for (int i = 0; i < headerWrapper.requestHeaders.size(); i++) {
      HttpHeader header = headerWrapper.requestHeaders.get(i);
      if (header.enable) {
        validRequestHeaders.add(header);
      }
    }
    headerWrapper.requestHeaders = validRequestHeaders;

    for (int i = 0; i < headerWrapper.responseHeaders.size(); i++) {
      HttpHeader header = headerWrapper.responseHeaders.get(i);
      if (header.enable) {
        validResponseHeaders.add(header);
      }
    }
    headerWrapper.responseHeaders = validResponseHeaders;

    // The wrapper's own enable flag is passed through as stored; only the per-header flags are
    // filtered on.
    HashMap<String, Object> callbackPackage = new HashMap<>();
    callbackPackage.put("httpHeader", headerWrapper);
    Router.invokeCallback(requestCode, callbackPackage);
  }
}
