/*
 * Parser contract: an instance, often an empty one, turns one JSON object into a T and may throw
 * JSONException on malformed input.
 */
package com.lanvitor.android.sdk.wallet.api.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A model that the REST layer reads from the "data" object of an answer.
 */
public interface JsonConvertable<T> {
    T fromJson(Context context, JSONObject jsonObject) throws JSONException;
}
