/*
 * One stored header entry, enabled by default, whose id is assigned by HttpHeaderStore.add.
 */
package com.lanvitor.mars.http_header_plugin.pojo;

public class HttpHeader {

  public boolean enable = true;

  public String id;

  public String name;

  public String value;

  public String mark;
}
