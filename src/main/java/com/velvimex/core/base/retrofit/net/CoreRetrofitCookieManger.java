package com.velvimex.core.base.retrofit.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies that each host sets, for the life of the process.
 */
public class CoreRetrofitCookieManger implements CookieJar {
    private static final Map<String, List<Cookie>> COOKIES = new ConcurrentHashMap<>();

    public CoreRetrofitCookieManger(Context context) {
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        COOKIES.put(url.host(), new ArrayList<>(cookies));
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = COOKIES.get(url.host());
        return cookies != null ? cookies : new ArrayList<Cookie>();
    }
}
