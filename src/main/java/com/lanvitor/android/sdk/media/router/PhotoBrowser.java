/*
 * Opens the SCPicker photo browser on an array of image URLs and reports the URLs it returns when
 * finished to Router.invokeCallback under requestCode. Each URL becomes a MediaEntity that holds
 * only its online path. The theme comes from the host app name, with a fixed fallback.
 */
package com.lanvitor.android.sdk.media.router;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片浏览器路由器
 *
 * <p>参数列表：
 *
 * <pre>
 *     urls: 图片地址数组
 *
 *     currentIndex: 当前查看的是第几张，默认为0，即从0开始处理
 *
 *     browserTheme: 浏览主题
 *
 *     enableDelete: 为1时支持删除，默认不支持
 * </pre>
 *
 * <p>输出参数：
 *
 * <pre>
 *      urls：图片地址列表
 * </pre>
 */
public class PhotoBrowser {

  public static void browsePhoto(Context context,
                                 final int requestCode,
                                 String[] urls,
                                 Integer currentIndex,
                                 String browserTheme,
                                 Integer enableDelete) {
    // A null currentIndex starts browsing at position 0.
    Integer index = currentIndex == null ? 0 : currentIndex;
    // Deletion is enabled only when enableDelete is exactly 1. Null becomes 0, and any other
    // value, such as 2, leaves it off.
    Integer enableDeleteFlag = enableDelete == null ? 0 : enableDelete;

    List<MediaEntity> mediaList = new ArrayList<>();
    for (int i = 0; i < urls.length; i++) {
      mediaList.add(MediaEntity.newBuilder().onlinePath(urls[i]).build());
    }

    String appName = null;
    HostInfo hostInfo = Sdk.getHostInfo();
    if (hostInfo != null) {
      appName = hostInfo.getAppName();
    }
    // An empty or missing host app name falls back to the "dafengche" theme.
    String theme = !TextUtils.isEmpty(appName) ? appName : "dafengche";

    SCPicker.with()
        .theme(theme)
        .browserTheme(browserTheme)
        .enableDelete(enableDeleteFlag == 1)
        .currentIndex(index)
        .mediaList(mediaList)
        .onPickerListener(
            new OnPickerListener() {
              @Override
              public void onPickSuccess(List<MediaEntity> mediaResultList) {
                Map<String, Object> urlsMap = new HashMap<>();
                // The result lists the online path of each entity the browser returns, in the
                // order returned.
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < mediaResultList.size(); i++) {
                  urls.add(mediaResultList.get(i).getOnlinePath());
                }
                urlsMap.put("urls", urls);
                Router.invokeCallback(requestCode, urlsMap);
              }

              @Override
              public void onPickFailed(String errorMsg) {}
            })
        .start(context, 3);
  }
}
