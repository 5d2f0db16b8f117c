/*
 * Wraps the data of one bridge call with the listener that answers it; setResult turns the result
 * into a string and hands it to that listener.
 */
package com.lanvitor.android.webview;

import com.jockey.JockeyHandler;
import com.lanvitor.android.webview.helper.utils.InternalUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One bridge call: the data the page (or Java) sent, and the way to answer it.
 *
 * @param <T> type of the data
 * @param <R> type of the result
 */
public class Tower<T, R> {

    private final T mData;
    private final JockeyHandler.OnCompletedListener mListener;

    /**
     * A call with no listener: setResult does nothing.
     */
    public Tower(T data) {
        this(data, null);
    }

    public Tower(T data, JockeyHandler.OnCompletedListener listener) {
        mData = data;
        mListener = listener;
    }

    public T getData() {
        return mData;
    }

    /** Answers the page: a text as it is, JSON values as their text, other objects through Gson. */
    public void setResult(R result) {
        if (mListener == null) {
            return;
        }
        String json;
        // A null result reaches the listener as null.
        if (result == null) {
            json = null;
        } else if (result instanceof String || result instanceof JSONObject || result instanceof JSONArray) {
            // A String passes unquoted, so "ok" arrives as ok, not as a JSON string.
            json = result.toString();
        } else {
            // Other values go through the shared Gson: a Map holding a=1 becomes {"a":1}, and an
            // Integer 5 becomes 5.
            json = InternalUtil.getGson().toJson(result);
        }
        mListener.onCompleted(json);
    }
}
