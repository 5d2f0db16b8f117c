/*
 * A mutable pair of strings, key and value, set at construction.
 */
package com.lanvitor.networkplugin.data;

public class HttpParam {
    public String key;
    public String value;

    public HttpParam(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
