/*
 * Appends a height and width resize rule to an image URL and returns the new URL through
 * Router.invokeCallback.
 */
package com.lanvitor.android.sdk.media.router;

import android.text.TextUtils;

import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * 切图路由器
 */
public class PhotoTailor {


  /**
   * 在url后拼接切图规则并回调
   */
  public static void tailorPhoto(int requestCode, String url, String height, String width) {
    final Map<String, Object> params = new HashMap<>();
    // An empty or null URL returns without invoking the callback, so the caller gets no result at
    // all.
    if (TextUtils.isEmpty(url)) {
      return;
    }
    StringBuilder urlStr = new StringBuilder();
    // 切图规则：url@{}h_{}w_1e_1c
    urlStr.append(url)
        .append("@")
        .append(height)
        .append("h_")
        .append(width)
        .append("w_1e_1c");
    // For example, url "a.jpg" with height "100" and width "200" gives "a.jpg@100h_200w_1e_1c".
    params.put("url", urlStr.toString());
    // result is "success" for every built URL; height and width are appended unchecked.
    params.put("result", "success");
    Router.invokeCallback(requestCode, params);
  }

}
