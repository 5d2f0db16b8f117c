/*
 * Stores cookies per host in one static map shared by all instances and hands the host's whole
 * list to each request.
 */
package com.velvimex.core.base.retrofit.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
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
    /**
     * Keyed by the exact host name, so cookies set by one host are never sent to another,
     * including its subdomains.
     */
    private static final Map<String, List<Cookie>> COOKIES = new ConcurrentHashMap<>();

    public CoreRetrofitCookieManger(Context context) {
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // The lock makes the read, merge and put of a host's list one step, so two responses for
        // the same host cannot drop each other's cookies.
        synchronized (COOKIES) {
            List<Cookie> stored = COOKIES.get(url.host());
            List<Cookie> merged = stored != null ? new ArrayList<>(stored) : new ArrayList<Cookie>();
            for (Cookie cookie : cookies) {
                for (Iterator<Cookie> it = merged.iterator(); it.hasNext(); ) {
                    Cookie old = it.next();
                    // Name, domain and path together identify a cookie: for example, a stored a=1
                    // for path / is replaced when a=2 arrives for path /, but kept beside an a=2
                    // for /api.
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path())) {
                        it.remove();
                    }
                }
                merged.add(cookie);
            }
            COOKIES.put(url.host(), merged);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // A host with nothing stored gets an empty list.
        List<Cookie> cookies = COOKIES.get(url.host());
        return cookies != null ? cookies : new ArrayList<Cookie>();
    }
}
