/*
 * A display row whose type, fixed at construction, picks its layout in LogAdapter. Title rows show
 * baseUrl, and content rows show the other fields, with times already formatted as text.
 */
package com.lanvitor.networkplugin.data;

/**
 * A row of the capture list: the title (the address) or the content of one exchange.
 */
public class HttpVO {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CONTENT = 1;

    public final int type;
    public int position;
    public String baseUrl;
    public String method;
    public String url;
    public String requestParams;
    public String requestHeader;
    public String requestBody;
    public String responseHeader;
    public String responseBody;
    public String requestTime;
    public String responseTime;

    public HttpVO(int type) {
        this.type = type;
    }
}
