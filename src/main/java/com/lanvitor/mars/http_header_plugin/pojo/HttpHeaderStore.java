/*
 * Persists the complete header configuration as one Gson JSON string in a private
 * SharedPreferences file. Every mutation reads the whole wrapper, changes one of its two lists
 * chosen by the type code, and writes the whole wrapper back; entries are matched by their id. A
 * type other than REQUEST_HEADER or RESPONSE_HEADER leaves the data unchanged but still rewrites
 * it.
 */
package com.lanvitor.mars.http_header_plugin.pojo;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HttpHeaderStore {

  public static final String HTTP_HEADER = "http_header";

  public static final String HTTP_HEADER_STORE = "http_header_store";

  public static final int REQUEST_HEADER = 1;

  public static final int RESPONSE_HEADER = 2;

  /**
   * apply() updates the in-memory preferences at once and writes to disk in the background, so a
   * read that follows immediately already sees the new data.
   */
  public static void write(Context context, HttpHeaderWrapper headerWrapper) {
    SharedPreferences httpStore = context.getSharedPreferences(HTTP_HEADER_STORE, Context.MODE_PRIVATE);
    httpStore.edit().putString(HTTP_HEADER,new Gson().toJson(headerWrapper)).apply();
  }

  public static HttpHeaderWrapper read(Context context) {
    SharedPreferences httpStore = context.getSharedPreferences(HTTP_HEADER_STORE, Context.MODE_PRIVATE);
    HttpHeaderWrapper headerWrapper = new Gson().fromJson(httpStore.getString(HTTP_HEADER, ""), HttpHeaderWrapper.class);

    // When no valid data is stored and parsing yields null, callers still get a new wrapper with
    // empty lists, so they need no null check.
    if (headerWrapper == null) {
      headerWrapper = new HttpHeaderWrapper();
    }

    return headerWrapper;
  }

  public static void add(Context context, int type, HttpHeader header) {
    // Overwrites any id the caller set with a fresh random UUID, mutating the passed object, so
    // that later delete and update calls can find this entry.
    header.id = UUID.randomUUID().toString();
    HttpHeaderWrapper headerWrapper = HttpHeaderStore.read(context);
    if (type == REQUEST_HEADER) {
      headerWrapper.requestHeaders.add(header);
    } else if (type == RESPONSE_HEADER) {
      headerWrapper.responseHeaders.add(header);
    }
    write(context, headerWrapper);
  }

  /**
   * Keeps every entry whose id differs from header.id, preserving order. All entries sharing that
   * id are removed, and if none match, the list stays as it was.
   */
  public static void delete(Context context, int type, HttpHeader header) {
    HttpHeaderWrapper headerWrapper = HttpHeaderStore.read(context);
    List<HttpHeader> newHeaders = new ArrayList<>();
    if (type == REQUEST_HEADER) {
      for (int i = 0; i < headerWrapper.requestHeaders.size(); i++) {
        HttpHeader exist = headerWrapper.requestHeaders.get(i);
        if (!exist.id.equals(header.id)) {
          newHeaders.add(exist);
        }
      }
      headerWrapper.requestHeaders = newHeaders;
    } else if (type == RESPONSE_HEADER) {
      for (int i = 0; i < headerWrapper.responseHeaders.size(); i++) {
        HttpHeader exist = headerWrapper.responseHeaders.get(i);
        if (!exist.id.equals(header.id)) {
          newHeaders.add(exist);
        }
      }
      headerWrapper.responseHeaders = newHeaders;
    }
    write(context, headerWrapper);
  }

  /**
   * Replaces each entry whose id matches header.id with the passed object at the same position. If
   * no id matches, the header is not added.
   */
  public static void update(Context context, int type, HttpHeader header) {
    HttpHeaderWrapper headerWrapper = HttpHeaderStore.read(context);
    List<HttpHeader> newHeaders = new ArrayList<>();
    if (type == REQUEST_HEADER) {
      for (int i = 0; i < headerWrapper.requestHeaders.size(); i++) {
        HttpHeader exist = headerWrapper.requestHeaders.get(i);
        if (!exist.id.equals(header.id)) {
          newHeaders.add(exist);
        } else {
          newHeaders.add(header);
        }
      }
      headerWrapper.requestHeaders = newHeaders;
    } else if (type == RESPONSE_HEADER) {
      for (int i = 0; i < headerWrapper.responseHeaders.size(); i++) {
        HttpHeader exist = headerWrapper.responseHeaders.get(i);
        if (!exist.id.equals(header.id)) {
          newHeaders.add(exist);
        } else {
          newHeaders.add(header);
        }
      }
      headerWrapper.responseHeaders = newHeaders;
    }
    write(context, headerWrapper);

  }

}
