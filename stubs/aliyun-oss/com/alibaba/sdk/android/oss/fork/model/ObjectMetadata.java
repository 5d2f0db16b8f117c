// Stand-in for the repackaged Aliyun OSS Android SDK (com.alibaba.sdk.android.oss.fork, not served).
package com.alibaba.sdk.android.oss.fork.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** The HTTP headers stored with an object. */
public class ObjectMetadata {
    private final Map<String, String> headers = new LinkedHashMap<>();

    public void setContentDisposition(String disposition) {
        headers.put("Content-Disposition", disposition);
    }

    public void setLastModified(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        headers.put("Last-Modified", format.format(date));
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
