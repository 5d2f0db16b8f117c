/*
 * Builds a hash-routed H5 URL from a host, a path and query parameters, then asks the
 * "jarvisWebview" route to open it with a navigation-bar description.
 */
package com.lanvitor.matador.sdk;

import android.content.Context;

import com.lanvitor.android.router.core.IntellijCall;

import java.util.HashMap;
import java.util.Map;

class MatadorTradeOpener {
    private Context context;

    public MatadorTradeOpener(Context context) {
        this.context = context;
    }

    public void openH5(String url, String path, Map<String, Object> queryParams, boolean translucentStatusAndTitle) {
        openH5(url, path, queryParams, translucentStatusAndTitle, null);
    }

    public void openH5(String url, String path, Map<String, Object> queryParams, boolean translucentStatusAndTitle, Map<String, Object> nav) {
        StringBuilder h5Url = new StringBuilder(url);
        h5Url.append("/#").append(path);
        int idx = 0;
        for (Map.Entry<String, Object> entry : queryParams.entrySet()) {
            if (idx != 0) {
                h5Url.append("&");
            } else {
                h5Url.append("?");
            }
            h5Url.append(entry.getKey()).append("=").append(entry.getValue());
            idx++;
        }
        Map<String, Object> newNav = nav;
        // With no explicit nav, the flag sets enable directly and sets translucentStatusAndTitle
        // to its inverse: true gives enable true, and false gives enable false. The tail and
        // bottom-divider modes are always off.
        if (nav == null) {
            boolean finalTranslucentStatusAndTitle = translucentStatusAndTitle;
            newNav = new HashMap<String, Object>() {{
                put("translucentStatusAndTitle", !finalTranslucentStatusAndTitle);
                put("enable", finalTranslucentStatusAndTitle);
                put("tailMode", new HashMap<String, Object>() {{
                    put("enable", false);
                }});
                put("bottomDividerMode", new HashMap<String, Object>() {{
                    put("enable", false);
                }});
            }};
        }
        // The query parameters are also passed as separate call arguments, alongside the full URL.
        IntellijCall.create("jarvisWebview", "open")
                .put("url", h5Url.toString())
                .put("nav", newNav)
                .putAll(queryParams)
                .call(this.context);
    }
}
