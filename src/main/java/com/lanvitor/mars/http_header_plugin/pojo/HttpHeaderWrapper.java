/*
 * Root object that HttpHeaderStore serializes, holding the request and response header lists, both
 * empty by default.
 */
package com.lanvitor.mars.http_header_plugin.pojo;

import java.util.ArrayList;
import java.util.List;

public class HttpHeaderWrapper {

    public List<HttpHeader> requestHeaders = new ArrayList<>();

  public List<HttpHeader> responseHeaders = new ArrayList<>();

  public boolean enable = true;
}
