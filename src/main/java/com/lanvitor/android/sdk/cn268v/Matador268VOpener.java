package com.lanvitor.android.sdk.cn268v;

import android.content.Context;

import com.lanvitor.android.router.core.IntellijCall;

import java.util.HashMap;
import java.util.Map;

class Matador268VOpener {

  private Context context;

  public Matador268VOpener(Context context){
    this.context = context;
  }

  public void openH5(String host, String route, Map<String, Object> data, boolean enableNavigation){
    openH5(host, route, data, enableNavigation, null);
  }

  public void openH5(String host, String route, Map<String, Object> data, boolean enableNavigation, Map<String, Object> nav){
    StringBuilder sb = new StringBuilder(host);
    sb.append("/#").append(route);
    int i = 0;
    for (Map.Entry<String, Object> entry : data.entrySet()) {
      if (i != 0) {
        sb.append("&");
      } else {
        sb.append("?");
      }
      sb.append(entry.getKey()).append("=").append(entry.getValue());
      i++;
    }


    // Default nav when none is given: the translucent flag is the inverse of enableNavigation, and
    // the tail and bottom-divider modes are off. With enableNavigation false this yields
    // translucentStatusAndTitle true and enable false.
    nav = nav == null ? new HashMap<String, Object>() {
      {
        put("translucentStatusAndTitle", !enableNavigation);
        put("enable", enableNavigation);
        put("tailMode", new HashMap<String, Object>() {{
          put("enable", false);
        }});
        put("bottomDividerMode", new HashMap<String, Object>() {{
          put("enable", false);
        }});
      }
    } : nav;

    IntellijCall call = IntellijCall.create("jarvisWebview", "open")
            .put("url", sb.toString())
            .put("nav", nav)
            .putAll(data);

    call.call(context);
  }
}
