/*
 * Splits a route url by plain string search: first the fragment is cut off at the first '#', then
 * the query at the first '?', then the host at the first '/'. The scheme is checked but not kept,
 * and no part is decoded.
 */
package com.lanvitor.android.router.core;

import java.net.MalformedURLException;

/**
 * A route URL, {@code scheme://host/path?query#fragment}, split without decoding and without
 * the strictness of java.net.URI: queries may carry brackets and raw JSON. In a route the host
 * is the method and the path the module(s).
 */
public class Uri {

    private final String host;
    private final String path;
    private final String query;
    private final String fragment;

    private Uri(String host, String path, String query, String fragment) {
        this.host = host;
        this.path = path;
        this.query = query;
        this.fragment = fragment;
    }

    public static Uri parse(String url) throws MalformedURLException {
        int colon = url == null ? -1 : url.indexOf("://");
        // colon is -1 for a null url or one without "://", and 0 when nothing comes before "://";
        // both are rejected.
        if (colon <= 0) {
            throw new MalformedURLException("not a route url: " + url);
        }
        String rest = url.substring(colon + 3);
        String fragment = null;
        // The fragment is cut first, so a literal '#' anywhere, even inside a JSON value, starts
        // the fragment, and a '?' after it stays in the fragment.
        int hash = rest.indexOf('#');
        if (hash >= 0) {
            fragment = rest.substring(hash + 1);
            rest = rest.substring(0, hash);
        }
        String query = null;
        int question = rest.indexOf('?');
        if (question >= 0) {
            query = rest.substring(question + 1);
            rest = rest.substring(0, question);
        }
        int slash = rest.indexOf('/');
        return new Uri(slash < 0 ? rest : rest.substring(0, slash),
                slash < 0 ? "" : rest.substring(slash), query, fragment);
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    /** The query as written, still encoded; null when the url has no '?'. */
    public String getQuery() {
        return query;
    }

    public String getFragment() {
        return fragment;
    }
}
